/* Stand-in for the agent grid library (own code, not the original): plain message.
 * Holds receiver name, sender rep (may be null), ACL name and raw text. */
package com.globalinfotek.coabsgrid;

public class BasicMessage implements Message {
    private String receiver;
    private AgentRep sender;
    private String acl;
    private String rawText;

    public BasicMessage() {
    }

    public BasicMessage(String receiver, String acl, String rawText) {
        this(receiver, null, acl, rawText);
    }

    public BasicMessage(String receiver, AgentRep sender, String acl, String rawText) {
        this.receiver = receiver;
        this.sender = sender;
        this.acl = acl;
        this.rawText = rawText;
    }

    public void setSender(AgentRep sender) {
        this.sender = sender;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public void setRawText(String rawText) {
        this.rawText = rawText;
    }

    public void setACL(String acl) {
        this.acl = acl;
    }

    public String getRawText() {
        return rawText;
    }

    public AgentRep getSenderAgentRep() {
        return sender;
    }

    public ServiceRep getSenderServiceRep() {
        return sender;
    }

    public String toString() {
        return "Receiver: " + receiver + "\n"
            + "Sender:   " + (sender == null ? null : sender.getName()) + "\n"
            + "ACL:      " + acl + "\n"
            + "Text:     " + rawText;
    }
}
