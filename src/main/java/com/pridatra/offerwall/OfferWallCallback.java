package com.pridatra.offerwall;

/**
 * Declares no methods; it only types OfferWall.callback.
 */
public abstract interface OfferWallCallback
{
}
