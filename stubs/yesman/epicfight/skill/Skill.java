// Stand-in for Epic Fight's skill base class.
package yesman.epicfight.skill;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

import yesman.epicfight.client.gui.BattleModeGui;

public abstract class Skill {
    private final ResourceLocation registryName;
    public final SkillCategories category;

    protected Skill(SkillBuilder<? extends Skill> builder) {
        this.registryName = builder.registryName;
        this.category = builder.category;
    }

    public ResourceLocation getRegistryName() {
        return registryName;
    }

    public ResourceLocation getSkillTexture() {
        return new ResourceLocation(registryName.namespace(), "textures/gui/skills/" + registryName.path() + ".png");
    }

    public void setParams(CompoundTag parameters) {
    }

    public void onInitiate(SkillContainer container) {
    }

    public void onRemoved(SkillContainer container) {
    }

    public void updateContainer(SkillContainer container) {
    }

    public void executeOnServer(SkillContainer container, FriendlyByteBuf args) {
    }

    public void drawOnGui(BattleModeGui gui, SkillContainer container, GuiGraphics guiGraphics, float x, float y,
            float partialTicks) {
    }
}
