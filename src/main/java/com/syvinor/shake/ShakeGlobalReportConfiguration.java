package com.syvinor.shake;

import com.syvinor.shake.form.ShakeAttachments;
import com.syvinor.shake.form.ShakeEmail;
import com.syvinor.shake.form.ShakeForm;
import com.syvinor.shake.form.ShakeInspectButton;
import com.syvinor.shake.form.ShakeTitle;
import com.syvinor.shake.report.ShakeDismissListener;
import com.syvinor.shake.report.ShakeSubmitListener;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The app's report settings: the new-ticket form and the submit listener (NewTicketViewModel,
 * UseCaseFactory); the host screens (ShakeActivity) read the rest.
 */
public abstract class ShakeGlobalReportConfiguration {
    // The new-ticket form; by default a description, an email, the attachments and the inspect
    // button.
    private ShakeForm shakeForm = new ShakeForm(new ArrayList<>(Arrays.asList(
            new ShakeTitle(null, null, true, R.string.shake_sdk_form_description),
            new ShakeEmail(null, null, false, R.string.shake_sdk_form_email),
            new ShakeAttachments(), new ShakeInspectButton())));
    private ShakeSubmitListener shakeSubmitListener;
    private ShakeDismissListener shakeDismissListener;

    public abstract void onGlobalConfigurationChanged();

    public ShakeForm getShakeForm() {
        return shakeForm;
    }

    public void setShakeForm(ShakeForm shakeForm) {
        this.shakeForm = shakeForm;
    }

    public ShakeSubmitListener getShakeSubmitListener() {
        return shakeSubmitListener;
    }

    public void setShakeSubmitListener(ShakeSubmitListener shakeSubmitListener) {
        this.shakeSubmitListener = shakeSubmitListener;
    }

    public ShakeDismissListener getShakeDismissListener() {
        return shakeDismissListener;
    }

    public void setShakeDismissListener(ShakeDismissListener shakeDismissListener) {
        this.shakeDismissListener = shakeDismissListener;
    }
}
