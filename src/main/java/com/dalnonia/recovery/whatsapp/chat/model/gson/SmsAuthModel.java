package com.dalnonia.recovery.whatsapp.chat.model.gson;

/**
 * The key server's answer to a request for an SMS or voice code: sent, to wait, the account is
 * already verified, or an image code comes first; and the seconds until each kind may be asked again.
 */
public class SmsAuthModel {
    private boolean sent;
    private boolean wait;
    private boolean authorized;
    private boolean needImageAuth;
    private Integer smsWait;
    private Integer voiceWait;

    public boolean isSent() {
        return sent;
    }

    public boolean needWait() {
        return wait;
    }

    public boolean isAuthorized() {
        return authorized;
    }

    public boolean needImageAuth() {
        return needImageAuth;
    }

    public Integer getSmsWaitSeconds() {
        return smsWait;
    }

    public Integer getVoiceWaitSeconds() {
        return voiceWait;
    }
}
