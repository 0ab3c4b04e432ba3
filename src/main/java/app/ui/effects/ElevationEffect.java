/*
 * Reports itself disabled; applying it moves the target by the downward offset alone.
 */
package app.ui.effects;

public class ElevationEffect {
	public ElevationEffect() {
	}

	public boolean isEnabled() { return false; }

	public void applyOffset(float downwardOffset_DP, float minimalUpwardOffset_DP, float maxDownwardOffset_DP, OffsetTarget target) {
		target.offsetTo(downwardOffset_DP, 0.0f);
	}
}
