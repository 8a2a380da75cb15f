/* Stand-in for the agent grid library (own code, not the original): a grid message.
 * Messages are serialized when they travel between programs. */
package com.globalinfotek.coabsgrid;

import java.io.Serializable;

public interface Message extends Serializable {
    String getRawText();

    AgentRep getSenderAgentRep();

    ServiceRep getSenderServiceRep();
}
