package com.leon.channel.common;

/** Signature not found in the APK. */
public class ApkSignatureSchemeV2Verifier$SignatureNotFoundException extends Exception {
    /**
     * Fixed version id, so a serialized instance of this exception stays readable as long as the
     * class shape is unchanged.
     */
    private static final long serialVersionUID = 1L;
}
