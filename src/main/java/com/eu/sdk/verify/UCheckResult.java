package com.eu.sdk.verify;

/**
 * The server's answer to an order check: suc 1 when the order is known, state its order state
 * (1 created, 2 completed).
 */
public class UCheckResult {
    /**
     * Package-private: read directly within the package, as EUProxyTest does.
     */
    final int suc;
    final int state;

    public UCheckResult(int suc, int state) {
        this.suc = suc;
        this.state = state;
    }
}
