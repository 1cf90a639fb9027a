// Stand-in for the Google Mobile Ads load error: no network; see README.
package u2;

/**
 * An error reported to a load callback. The stand-in's loads always succeed, so it never passes
 * one; the type exists for the callbacks' signatures.
 */
public class m_2 extends b_2 {

    public m_2(String message) {
        super(message);
    }
}
