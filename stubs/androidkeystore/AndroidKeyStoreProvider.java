/*
 * Stand-in for the phone's AndroidKeyStore (a device part Robolectric does not have): a JCA provider of that name
 * that really keeps AES keys by alias (generated with a KeyGenParameterSpec or imported with a KeyProtection) and
 * encrypts with them (AES/CBC/PKCS7Padding, AES/GCM/NoPadding, handing on to the JDK's AES). A key that needs user
 * authentication works only for an operation started before the user's latest authentication (the biometric
 * stand-in reports it). The host installs it, as a phone has it: install().
 */
package androidkeystore;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProtection;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.AlgorithmParameters;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherSpi;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.SecretKeySpec;

public final class AndroidKeyStoreProvider extends Provider {
    static final Map<String, StoredKey> KEYS = new ConcurrentHashMap<>();
    private static volatile long lastAuthentication;

    public AndroidKeyStoreProvider() {
        super("AndroidKeyStore", "1.0", "AndroidKeyStore stand-in");
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyGenerator.AES", Generator.class.getName());
        put("Cipher.AES/CBC/PKCS7Padding", Cbc.class.getName());
        put("Cipher.AES/GCM/NoPadding", Gcm.class.getName());
    }

    public static synchronized void install() {
        if (Security.getProvider("AndroidKeyStore") == null) {
            Security.insertProviderAt(new AndroidKeyStoreProvider(), 1);
        }
    }

    /** The user has just authenticated (biometrics or the device credential). */
    public static void userAuthenticated() {
        lastAuthentication = System.nanoTime();
    }

    /** A kept key: its bytes and whether it needs user authentication. */
    public static final class StoredKey implements SecretKey {
        private final byte[] bytes;
        final boolean requiresAuthentication;

        StoredKey(byte[] bytes, boolean requiresAuthentication) {
            this.bytes = bytes.clone();
            this.requiresAuthentication = requiresAuthentication;
        }

        @Override
        public String getAlgorithm() {
            return "AES";
        }

        @Override
        public String getFormat() {
            return "RAW";
        }

        /**
         * getFormat gives RAW and getEncoded hands out the key bytes in this stub, while
         * AndroidKeyStore's secret keys give null for both because their material is not
         * exportable.
         */
        @Override
        public byte[] getEncoded() {
            return bytes.clone();
        }
    }

    public static final class Store extends KeyStoreSpi {
        @Override
        public Key engineGetKey(String alias, char[] password) {
            return KEYS.get(alias);
        }

        @Override
        public void engineSetEntry(String alias, KeyStore.Entry entry, KeyStore.ProtectionParameter protection) {
            SecretKey key = ((KeyStore.SecretKeyEntry) entry).getSecretKey();
            // Only the authentication flag of a KeyProtection is kept here; its purposes, block
            // modes and paddings are ignored, whereas AndroidKeyStore enforces them when the key
            // is used.
            boolean auth = protection instanceof KeyProtection && ((KeyProtection) protection).isUserAuthenticationRequired();
            KEYS.put(alias, new StoredKey(key.getEncoded(), auth));
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            KEYS.put(alias, new StoredKey(key.getEncoded(), false));
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            KEYS.put(alias, new StoredKey(key, false));
        }

        @Override
        public void engineDeleteEntry(String alias) {
            KEYS.remove(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            return Collections.enumeration(KEYS.keySet());
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return KEYS.containsKey(alias);
        }

        @Override
        public int engineSize() {
            return KEYS.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return KEYS.containsKey(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            return null;
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            return null;
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            // Null here; AndroidKeyStore reports when the entry was created.
            return null;
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            // Throws in this stub, while AndroidKeyStore can hold trusted certificate entries.
            throw new UnsupportedOperationException("No certificates in the stand-in");
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
        }

        @Override
        public void engineLoad(InputStream stream, char[] password) {
        }
    }

    public static final class Generator extends KeyGeneratorSpi {
        private KeyGenParameterSpec spec;

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
            spec = (KeyGenParameterSpec) params;
        }

        @Override
        protected void engineInit(SecureRandom random) {
            throw new IllegalStateException("A KeyGenParameterSpec is needed");
        }

        @Override
        protected void engineInit(int keysize, SecureRandom random) {
            throw new IllegalStateException("A KeyGenParameterSpec is needed");
        }

        @Override
        protected SecretKey engineGenerateKey() {
            // A spec with no key size gives a 256-bit key here, whereas AndroidKeyStore's AES
            // generator defaults to 128 bits.
            byte[] bytes = new byte[spec.getKeySize() > 0 ? spec.getKeySize() / 8 : 32];
            new SecureRandom().nextBytes(bytes);
            StoredKey key = new StoredKey(bytes, spec.isUserAuthenticationRequired());
            KEYS.put(spec.getKeystoreAlias(), key);
            return key;
        }
    }

    /** Hands on to the JDK's AES, checking the key's user authentication. */
    abstract static class Delegating extends CipherSpi {
        private final Cipher cipher;
        private boolean requiresAuthentication;
        private long startedAt;

        Delegating(String transformation) {
            try {
                cipher = Cipher.getInstance(transformation, "SunJCE");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        private Key plain(Key key) {
            requiresAuthentication = key instanceof StoredKey && ((StoredKey) key).requiresAuthentication;
            startedAt = System.nanoTime();
            return new SecretKeySpec(key.getEncoded(), "AES");
        }

        private void checkAuthenticated() throws IllegalBlockSizeException {
            // Every key that needs authentication is treated as per-operation here: it passes if
            // any authentication came after this init, with no tie to a CryptoObject;
            // AndroidKeyStore honours a validity duration and ties per-operation keys to the
            // authenticated operation.
            if (requiresAuthentication && lastAuthentication - startedAt < 0) {
                throw new IllegalBlockSizeException("Key user not authenticated");
            }
        }

        @Override
        protected void engineSetMode(String mode) {
        }

        @Override
        protected void engineSetPadding(String padding) {
        }

        @Override
        protected int engineGetBlockSize() {
            return cipher.getBlockSize();
        }

        @Override
        protected int engineGetOutputSize(int inputLen) {
            return cipher.getOutputSize(inputLen);
        }

        @Override
        protected byte[] engineGetIV() {
            return cipher.getIV();
        }

        @Override
        protected AlgorithmParameters engineGetParameters() {
            return cipher.getParameters();
        }

        @Override
        protected void engineInit(int opmode, Key key, SecureRandom random) throws java.security.InvalidKeyException {
            cipher.init(opmode, plain(key), random);
        }

        @Override
        protected void engineInit(int opmode, Key key, AlgorithmParameterSpec params, SecureRandom random)
                throws java.security.InvalidKeyException, java.security.InvalidAlgorithmParameterException {
            cipher.init(opmode, plain(key), params, random);
        }

        @Override
        protected void engineInit(int opmode, Key key, AlgorithmParameters params, SecureRandom random)
                throws java.security.InvalidKeyException, java.security.InvalidAlgorithmParameterException {
            cipher.init(opmode, plain(key), params, random);
        }

        @Override
        protected byte[] engineUpdate(byte[] input, int offset, int len) {
            return cipher.update(input, offset, len);
        }

        @Override
        protected int engineUpdate(byte[] input, int offset, int len, byte[] output, int outputOffset)
                throws ShortBufferException {
            return cipher.update(input, offset, len, output, outputOffset);
        }

        @Override
        protected byte[] engineDoFinal(byte[] input, int offset, int len) throws IllegalBlockSizeException, BadPaddingException {
            checkAuthenticated();
            return cipher.doFinal(input, offset, len);
        }

        @Override
        protected int engineDoFinal(byte[] input, int offset, int len, byte[] output, int outputOffset)
                throws ShortBufferException, IllegalBlockSizeException, BadPaddingException {
            checkAuthenticated();
            return cipher.doFinal(input, offset, len, output, outputOffset);
        }
    }

    public static final class Cbc extends Delegating {
        public Cbc() {
            super("AES/CBC/PKCS5Padding");
        }
    }

    public static final class Gcm extends Delegating {
        public Gcm() {
            super("AES/GCM/NoPadding");
        }
    }
}
