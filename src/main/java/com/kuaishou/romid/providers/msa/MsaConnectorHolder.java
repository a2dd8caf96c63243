/*
 * Holds the single MsaConnector, which is created when this holder class is first initialized.
 */
package com.kuaishou.romid.providers.msa;

class MsaConnectorHolder {

    private MsaConnectorHolder() {
    }

    static MsaConnector connector = new MsaConnector();

}
