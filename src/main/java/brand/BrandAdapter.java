package brand;

// Common type of the per-brand adapters that SdkHelper.getBrandAdapter picks.
public interface BrandAdapter {
}
