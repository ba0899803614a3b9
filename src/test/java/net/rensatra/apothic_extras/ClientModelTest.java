/*
 * Checks which item model the client picks for a stat vessel stack. Each of the three known
 * StatType values maps to its own plain model under item/stat_vessels. A stack with no tag, an
 * unknown id or an unparsable string falls back to the single StatVesselModel registered for the
 * inventory variant.
 */
package net.rensatra.apothic_extras;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.rensatra.apothic_extras.client.StatVesselModel;
import net.rensatra.apothic_extras.init.ApothicExtraItems;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelManager.PlainModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class ClientModelTest extends HostTest {

    @Test
    void vesselModelIsPickedByStatType() {
        Minecraft client = Minecraft.m_91087_();
        for (String type : List.of("vitality", "strength", "swiftness")) {
            // The expected location is item/stat_vessels/ plus the bare type, so
            // apothic_extras:vitality resolves to apothic_extras:item/stat_vessels/vitality.
            PlainModel model = assertInstanceOf(PlainModel.class, client.itemModel(vessel("apothic_extras:" + type)));
            assertEquals(new ResourceLocation("apothic_extras", "item/stat_vessels/" + type), model.location());
        }
        BakedModel base = client.m_91304_().getModel(new ModelResourceLocation(new ResourceLocation("apothic_extras:stat_vessel"), "inventory"));
        assertInstanceOf(StatVesselModel.class, base);
        assertSame(base, client.itemModel(new ItemStack(ApothicExtraItems.STAT_VESSEL.get())));
        assertSame(base, client.itemModel(vessel("apothic_extras:unknown")));
        // A StatType string that is not a valid resource location must still give the base model
        // rather than an exception.
        assertSame(base, client.itemModel(vessel("Not a type!")));
        assertTrue(base.m_7541_());
        assertNotNull(base.m_7442_());
        assertNotNull(base.m_6160_());
        // The base model's m_213637_ returns an empty list even when all three arguments are null.
        assertEquals(List.of(), base.m_213637_(null, null, null));
    }
}
