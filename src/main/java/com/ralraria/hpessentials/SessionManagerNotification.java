/*
 * Holds a handle and a message, set once in a constructor and read back through getters.
 */
package com.ralraria.hpessentials;

class SessionManagerNotification
{

    private final String handle;
    private final String message;

    public SessionManagerNotification(final String pHandle, final String pMessage)
    {
        this.handle = pHandle;
        this.message = pMessage;
    }

    public SessionManagerNotification(final String pHandle)
    {
        this.handle = pHandle;
        // Empty rather than null, so getMessage never returns null for a handle-only notification.
        this.message = "";
    }

    public String getMessage()
    {
        return message;
    }

    public String getHandle()
    {
        return handle;
    }

}
