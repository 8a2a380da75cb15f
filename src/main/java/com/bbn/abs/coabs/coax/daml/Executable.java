package com.bbn.abs.coabs.coax.daml;

import com.bbn.abs.daml.DAMLServiceDescription;
import com.globalinfotek.coabsgrid.AgentRep;

/**
 * A request that carries its own receiving service and description and sends itself when execute
 * is called with a sender.
 */
public interface Executable {

    /**
     * Execute implementations must use the passed source agent and its
     * communication information as the *sender* of the call.
     * @param source The source agent.
     */
    public Object execute(Object source);

    /**
     * Gets the agent representation that specifies where (and how) the call
     * should be received.
     * @return The receiving end of the call.
     */
    public AgentRep getServiceRep();
    /**
     * Must be set before execute, together with the service description.
     */
    public void setServiceRep(AgentRep agentRep);
    
    public DAMLServiceDescription getServiceDescription();
    public void setServiceDescription(DAMLServiceDescription description);
}
