// Stand-in for Epic Fight's battle-mode GUI.
package yesman.epicfight.client.gui;

public class BattleModeGui {
    public float slidingProgression;

    public float getSlidingProgression() {
        return slidingProgression;
    }
}
