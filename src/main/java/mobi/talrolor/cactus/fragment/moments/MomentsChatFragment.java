/*
 * Declares the MomentsChatFragment class, which has no fields or methods.
 */
package mobi.talrolor.cactus.fragment.moments;

public class MomentsChatFragment {
}
