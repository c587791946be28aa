package com.bratavio.epscloud.configuration.constant;

public enum P2PStatus {
    
    /**
     * The stored id, not ordinal(), is what getP2PStatus returns.
     */
    DISABLED (0),
    ENABLED  (1);

    private int p2pStatus;

    private P2PStatus(int p2pStatus) {
        this.p2pStatus  = p2pStatus;
    }

    /**
     * This method returns the id of P2P status.
     * @return
     */
    public int getP2PStatus() {
        return p2pStatus;
    }
}
