/*
 * Base for hashers whose subclasses implement computeHash. The hashers share one MD5 MessageDigest
 * held in a static field. getMessageDigest creates it on first use under the instance's lock,
 * calling getInstance on each of two passes. When both passes throw NoSuchAlgorithmException, the
 * field stays null and null is returned.
 */
package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class Md5Hasher {
    public static MessageDigest md5Digest;
    public final Object lock;

    public Md5Hasher() {
        this.lock = new Object();
    }

    public abstract byte[] computeHash(String str);

    public final MessageDigest getMessageDigest() {
        MessageDigest digest;
        synchronized(this.lock) {
            digest = Md5Hasher.md5Digest;
            if(digest == null) {
                for(int attempt = 0; attempt < 2; ++attempt) {
                    try {
                        Md5Hasher.md5Digest = MessageDigest.getInstance("MD5");
                    }
                    catch(NoSuchAlgorithmException ignored) {
                    }
                }
                return Md5Hasher.md5Digest;
            }

        }
        return digest;
    }
}
