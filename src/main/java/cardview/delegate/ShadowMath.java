/*
 * Static helper that works out how far a card's shadow reaches vertically.
 */
package cardview.delegate;

/**
 * Shadow padding arithmetic of the card background.
 */
public final class ShadowMath {
    public static final double cornerFactor = Math.cos(Math.toRadians(45));

    private ShadowMath() {
    }

    public static float calculateVerticalOffset(float maxShadowSize, float cornerRadius, boolean addPaddingForCorners) {
        if (addPaddingForCorners) {
            // Example: shadow 4 and radius 10 give 6 + (1 − 0.7071) × 10 ≈ 8.93. Without corner
            // padding the result is 6.
            return (float) (maxShadowSize * 1.5f + (1 - cornerFactor) * cornerRadius);
        }
        return maxShadowSize * 1.5f;
    }
}
