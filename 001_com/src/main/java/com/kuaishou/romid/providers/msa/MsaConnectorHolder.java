package com.kuaishou.romid.providers.msa;

/**
 * @description  ：MsaConnector 单例持有类
 */
class MsaConnectorHolder {
    /**
     * Built when the holder class is first loaded, which the JVM performs once, so getInstance
     * needs no locking.
     */
    static MsaConnector connector = new MsaConnector();

    private MsaConnectorHolder() {
        // Prevent external instantiation
    }

}
