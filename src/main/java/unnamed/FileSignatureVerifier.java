/*
 * Checks a byte array by writing it into a fixed file and passing that file to a FileVerifier.
 * Failures are reported to storage.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;

public final class FileSignatureVerifier {
    public final FileVerifier verifier;
    public final File file;
    public final Storage storage;

    public FileSignatureVerifier(File file, FileVerifier verifier, Storage storage) {
        this.file = file;
        this.verifier = verifier;
        this.storage = storage;
    }

    // writes the bytes to the file, verifies it and deletes it afterwards
    public final boolean verifyFile(byte[] signature) {
        // Starts as false, so a GeneralSecurityException or IOException during staging or
        // verifying yields false after it is reported with code 2027.
        boolean isValid = false;
        try {
            File target = this.file;
            TempFiles.recreate(target);
            TempFiles.write(signature, target);
            isValid = this.verifier.verify(target);
        } catch (GeneralSecurityException | IOException e) {
            this.storage.report(2027, e);
        }

        // Runs after both a successful check and a caught failure. A SecurityException from delete
        // is ignored so the result is still returned.
        try {
            this.file.delete();
        } catch (SecurityException ignored) {
        }
        return isValid;
    }
}
