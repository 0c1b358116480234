package com.dalnonia.recovery.whatsapp.chat.model.gson;

/**
 * The key server's answer to a typed SMS/voice code: right, wrong, too many tries (wait waitTime
 * seconds) or blocked by the account's two-step PIN.
 */
public class CodeAuthModel {
    private boolean success;
    private boolean codeError;
    private boolean waiting;
    private int waitTime;
    private boolean twoStep;

    public boolean isSuccess() {
        return success;
    }

    public boolean isCodeError() {
        return codeError;
    }

    public boolean isWaiting() {
        return waiting;
    }

    public int getWaitTime() {
        return waitTime;
    }

    public boolean isTwoStepError() {
        return twoStep;
    }
}
