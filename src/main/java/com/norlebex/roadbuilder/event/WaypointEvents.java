package com.norlebex.roadbuilder.event;

import com.norlebex.roadbuilder.item.RoadRemoteItem;
import com.norlebex.roadbuilder.network.UpdateConfigPayload;
import com.norlebex.roadbuilder.registry.ModComponents;
import com.norlebex.roadbuilder.road.RoadConfig;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Shift + clic gauche (casser) avec la télécommande = supprimer le dernier point. Comme on
 * annule l'evenement, on supprime le point directement cote client (puis synchronise par paquet
 * vers le serveur) pour un retour reactif, et cooldown + Action.START pour eviter le double-declenchement.
 */
@EventBusSubscriber(modid = "roadbuilder")
public final class WaypointEvents {

    private static final int REMOVE_COOLDOWN_TICKS = 5; // ~0.25 s
    /**
     * Static, so one timestamp is shared by every player and both hands on this side. Starting at
     * Long.MIN_VALUE makes now minus it overflow to a negative value, so the first removal always
     * goes through.
     */
    private static long lastRemovalGameTime = Long.MIN_VALUE;

    private WaypointEvents() {
    }

    @SubscribeEvent
    public static void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
        ItemStack stack = event.getItemStack();
        if (!(stack.getItem() instanceof RoadRemoteItem)) return;

        Player player = event.getEntity();
        if (!player.isShiftKeyDown()) return;

        // Dans tous les cas : annuler pour ne jamais casser le bloc avec la télécommande
        event.setCanceled(true);
        // The cancel above also covers the non-START actions, so holding the button never breaks
        // the block. Only START removes a point, so one press removes one point.
        if (event.getAction() != PlayerInteractEvent.LeftClickBlock.Action.START) return;

        // Suppression effective cote client (retour immediat)
        if (event.getLevel().isClientSide) {
            removeLastPointClient(player, stack, event.getHand());
        }
    }

    @SubscribeEvent
    public static void onLeftClickEmpty(PlayerInteractEvent.LeftClickEmpty event) {
        ItemStack stack = event.getItemStack();
        if (!(stack.getItem() instanceof RoadRemoteItem)) return;

        Player player = event.getEntity();
        if (!player.isShiftKeyDown()) return;

        // This event only fires on the client, so no side check is needed here.
        removeLastPointClient(player, stack, event.getHand());
    }

    private static void removeLastPointClient(Player player, ItemStack stack, InteractionHand hand) {
        long now = player.level().getGameTime();
        // Un ecart negatif (valeur initiale ou changement de monde) ne bloque pas la suppression
        long elapsed = now - lastRemovalGameTime;
        // A removal within 5 ticks of the last one is ignored. With the last removal at tick 100,
        // tick 103 gives an elapsed of 3 and is skipped, while tick 105 goes through.
        if (elapsed >= 0 && elapsed < REMOVE_COOLDOWN_TICKS) return;
        // Set before the empty check, so the "no points" message also starts the cooldown.
        lastRemovalGameTime = now;

        RoadConfig config = stack.getOrDefault(ModComponents.ROAD_CONFIG.get(), RoadConfig.DEFAULT);
        if (config.points().isEmpty()) {
            player.displayClientMessage(Component.translatable("msg.roadbuilder.no_points"), true);
            return;
        }
        config = config.withoutLastPoint();
        stack.set(ModComponents.ROAD_CONFIG.get(), config);

        // The change above touches only the client copy of the stack. The whole config is sent so
        // the server stack ends up with the same list.
        PacketDistributor.sendToServer(new UpdateConfigPayload(hand, config));
        player.displayClientMessage(
                Component.translatable("msg.roadbuilder.point_removed", config.points().size()), true);
    }
}
