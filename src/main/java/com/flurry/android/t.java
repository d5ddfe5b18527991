package com.flurry.android;

/**
 * Launches the app market when an address is given; otherwise logs the failure.
 */
final class t implements Runnable {
    // url for the market
    private String a;

    // launch parameters
    private ab b;

    t(ab params, String marketUrl) {
        this.b = params;
        this.a = marketUrl;
    }

    @Override
    public final void run() {
        // A null address skips both the launch and the event with code 8; only the failure is
        // logged.
        if (a != null) {
            n.access$1200(b.d, b.b, a);
            b.c.a(new i((byte) 8, b.d.i()));
        } else {
            z.d(n.a, "Unable to launch in app market: " + b.a);
        }
    }
}
