package com.dalnonia.recovery.whatsapp.chat.model.gson;

/**
 * The key server's answer to a phone check, a verification request or an image code. The server
 * sends success, _type ("sms" or "code_checkpoint"), image (base64 PNG) and reason; the view
 * models set the three flags that say how the image screen reads it.
 */
public class AuthResultModel {
    private boolean success;
    private String _type;
    private String image;
    private String reason;
    private boolean loadError;
    private boolean codeEmpty;
    private boolean authSuccess;

    public boolean isSuccess() {
        return success;
    }

    public String get_type() {
        return _type;
    }

    public String getImage() {
        return image;
    }

    public String getReason() {
        return reason;
    }

    public boolean isLoadError() {
        return loadError;
    }

    public void setLoadError(boolean loadError) {
        this.loadError = loadError;
    }

    public boolean isCodeEmpty() {
        return codeEmpty;
    }

    public void setCodeEmpty(boolean codeEmpty) {
        this.codeEmpty = codeEmpty;
    }

    public boolean isAuthSuccess() {
        return authSuccess;
    }

    public void setAuthSuccess(boolean authSuccess) {
        this.authSuccess = authSuccess;
    }
}
