/* Stand-in for the KAoS grid registration helper (own code, not the original).
 * Registers exactly like AgentRegistrationHelper; the KAoS policy service behind the real
 * helper is not rebuilt, so no policies are checked. */
package edu.uwf.kaos.coabsgrid;

import java.rmi.RemoteException;

import com.globalinfotek.coabsgrid.AgentRegistrationHelper;

public class KAoSAgentRegistrationHelper extends AgentRegistrationHelper {
    public KAoSAgentRegistrationHelper(String name) throws RemoteException {
        super(name);
    }
}
