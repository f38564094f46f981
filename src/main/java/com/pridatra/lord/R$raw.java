package com.pridatra.lord;

/**
 * Raw audio resource ids under the 0x7f04 prefix. AudioService loads mainbg and playbg as looping
 * background tracks. The other entries name sound clips, and each value must be unique within the
 * type.
 */
public final class R$raw {
        public static final int begin=0x7f040000;
        public static final int bomb=0x7f040001;
        public static final int call1=0x7f040002;
        public static final int call2=0x7f040003;
        public static final int call3=0x7f040004;
        public static final int fly=0x7f040005;
        public static final int flybg=0x7f040006;
        public static final int fourtwo=0x7f040007;
        public static final int lose=0x7f040008;
        public static final int mainbg=0x7f040009;
        public static final int nocall=0x7f04000a;
        public static final int pair10=0x7f04000b;
        public static final int pair2=0x7f04000c;
        public static final int pair3=0x7f04000d;
        public static final int pair4=0x7f04000e;
        public static final int pair5=0x7f04000f;
        public static final int pair6=0x7f040010;
        public static final int pair7=0x7f040011;
        public static final int pair8=0x7f040012;
        public static final int pair9=0x7f040013;
        public static final int paira=0x7f040014;
        public static final int pairj=0x7f040015;
        public static final int pairk=0x7f040016;
        public static final int pairq=0x7f040017;
        public static final int pass=0x7f040018;
        public static final int playbg=0x7f040019;
        public static final int playcard=0x7f04001a;
        public static final int rocket=0x7f04001b;
        public static final int shumthree=0x7f04001c;
        public static final int shuntwo=0x7f04001d;
        public static final int shunzhi=0x7f04001e;
        public static final int single10=0x7f04001f;
        public static final int single2=0x7f040020;
        public static final int single3=0x7f040021;
        public static final int single4=0x7f040022;
        public static final int single5=0x7f040023;
        public static final int single6=0x7f040024;
        public static final int single7=0x7f040025;
        public static final int single8=0x7f040026;
        public static final int single9=0x7f040027;
        public static final int singlea=0x7f040028;
        public static final int singlebigj=0x7f040029;
        public static final int singlej=0x7f04002a;
        public static final int singlek=0x7f04002b;
        public static final int singleq=0x7f04002c;
        public static final int singlesmallj=0x7f04002d;
        public static final int three=0x7f04002e;
        public static final int threeone=0x7f04002f;
        public static final int threetwo=0x7f040030;
        public static final int win=0x7f040031;
    }
