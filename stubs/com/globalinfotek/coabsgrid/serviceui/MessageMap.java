/* Stand-in for the agent grid library (own code, not the original): example message map.
 * Holds named example messages ({name, text} pairs); nothing here displays them. */
package com.globalinfotek.coabsgrid.serviceui;

public class MessageMap {
    private final String[][] messages;

    public MessageMap(String[][] messages) {
        this.messages = messages;
    }
}
