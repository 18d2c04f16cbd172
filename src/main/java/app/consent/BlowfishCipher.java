package app.consent;

/**
 * The block cipher ThirdPartyLibraries.decryptString uses to reveal a hidden key. The project's
 * hidden strings stay hidden, so no decoder is rebuilt here: a call fails, and its caller's catch
 * reports the library as not started.
 */
public final class BlowfishCipher {

    private BlowfishCipher() {
    }

    public static void cryptBlock(char[] block, int[] state, boolean encrypt) {
        throw new UnsupportedOperationException("hidden-string decoder not rebuilt");
    }
}
