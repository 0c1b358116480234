/*
 * Builds a fresh parameters object on each get call, setting key algorithm, key derivation, cipher
 * algorithm and output variant to their DEFAULT values. Failures surface as
 * GeneralSecurityException.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class KeysetTemplateSupplier implements ThrowingSupplier {

    /**
     * Shared instance; get keeps no fields of its own, so callers can reuse it.
     */
    public static final KeysetTemplateSupplier INSTANCE = new KeysetTemplateSupplier();

    @Override
    public final Object get() throws GeneralSecurityException {
        KeysetConfig config = KeysetTemplates.CONFIG;
        ParametersBuilder builder = new ParametersBuilder(null);
        builder.setKeyAlgorithm(KeyAlgorithm.DEFAULT);
        builder.setKeyDerivation(KeyDerivation.DEFAULT);
        builder.setCipherAlgorithm(CipherAlgorithm.DEFAULT);
        builder.setOutputVariant(OutputVariant.DEFAULT);
        return builder.build();
    }

}
