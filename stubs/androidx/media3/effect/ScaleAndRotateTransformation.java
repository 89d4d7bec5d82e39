// Stand-in for media3's ScaleAndRotateTransformation (not served): only the Builder that SdkHelper reflects on.
package androidx.media3.effect;

/**
 * Keeps only the rotation; media3's class also scales and gives a transformation matrix.
 */
public final class ScaleAndRotateTransformation {

    public final float rotationDegrees;

    private ScaleAndRotateTransformation(float rotationDegrees) {
        this.rotationDegrees = rotationDegrees;
    }

    public static final class Builder {

        private float rotationDegrees;

        public Builder() {
        }

        public Builder setRotationDegrees(float rotationDegrees) {
            this.rotationDegrees = rotationDegrees;
            return this;
        }

        public ScaleAndRotateTransformation build() {
            return new ScaleAndRotateTransformation(rotationDegrees);
        }
    }
}
