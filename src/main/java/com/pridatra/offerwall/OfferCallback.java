/*
 * Status hook: the shown code sends 0 on launching an installed offer, 1 on opening a download
 * view, 2 on starting, 3 on cancelling, 4 on finishing, and 5 when the offer's package is
 * installed, each with the offer id.
 */
package com.pridatra.offerwall;

public interface OfferCallback {
    public void onEvent(int eventId, int param);
}
