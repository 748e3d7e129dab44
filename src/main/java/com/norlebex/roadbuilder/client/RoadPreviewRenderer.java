package com.norlebex.roadbuilder.client;

import com.norlebex.roadbuilder.registry.ModComponents;
import com.norlebex.roadbuilder.road.ElevationMode;
import com.norlebex.roadbuilder.road.RoadConfig;
import com.norlebex.roadbuilder.road.RoadPlanner;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

import org.joml.Matrix4f;

/**
 * Rendu "ghost blocks" : affiche un aperçu GRAPHIQUE du revêtement planifié pour que le
 * joueur voie la route AVANT de cliquer :
 *  - proche   : les vrais modèles de blocs, tracés à l'échelle ~0.85 (ghost/holographique)
 *  - moyen    : cube semi-transparent légèrement plus petit que le bloc
 *  - loin     : seule la face du dessus (on ne calcule même pas le modèle)
 * + les bordures en contour jaune doré + un rendu LOD (échantillonnage) pour les grands plans.
 */
public final class RoadPreviewRenderer {

    /**
     * Thresholds are stored squared so they compare directly with distanceToSqr and no square root
     * is needed.
     */
    private static final double MODEL_DISTANCE_SQ = 64.0 * 64.0;      // modèle de bloc réel sous 64
    private static final double FULL_BOX_DISTANCE_SQ = 96.0 * 96.0;  // cube pleine taille sous 96
    private static final double BOX_DISTANCE_SQ = 256.0 * 256.0;     // face du dessus au-delà, jusqu'à 256
    private static final int MAX_MODEL_BLOCKS = 8000;
    private static final int MAX_BOX_BLOCKS = 50000;
    /** Échelle du "ghost" (le modèle de bloc réellement rendu est légèrement plus petit). */
    private static final float GHOST_SCALE = 0.85F;
    /** En mode TERRAIN, recalcule le plan périodiquement même sans changement de configuration. */
    private static final int TERRAIN_RECOMPUTE_TICKS = 40;

    private static boolean enabled = true;
    private static RoadConfig cachedConfig;
    private static RoadPlanner.RoadPlan cachedPlan;
    /** Échantillonnage de la ligne centrale, pour son rendu. */
    private static List<Vec3> cachedPath = List.of();
    private static long lastComputeTick;

    private RoadPreviewRenderer() {
    }

    public static void toggle(Player player) {
        enabled = !enabled;
        player.displayClientMessage(Component.translatable(
                enabled ? "msg.roadbuilder.preview_on" : "msg.roadbuilder.preview_off"), true);
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /** Plan mis en cache (recalculé si config change ou si le terrain doit être resondé). */
    public static RoadPlanner.RoadPlan getPlan(Minecraft mc, RoadConfig config) {
        long now = mc.level.getGameTime();
        // In TERRAIN mode the plan goes stale after 40 ticks, about 2 seconds, even if the config
        // is unchanged.
        boolean stale = cachedPlan == null
                || !config.equals(cachedConfig)
                || (config.elevation() == ElevationMode.TERRAIN && now - lastComputeTick > TERRAIN_RECOMPUTE_TICKS);
        if (stale) {
            cachedConfig = config;
            cachedPlan = RoadPlanner.plan(mc.level, config);
            cachedPath = RoadPlanner.samplePath(mc.level, config);
            lastComputeTick = now;
        }
        return cachedPlan;
    }

    /** Plan mis en cache (sans re-calcul) pour le HUD, ou null si rien à afficher. */
    public static RoadPlanner.RoadPlan getCachedPlan() {
        return cachedPlan;
    }

    public static void render(RenderLevelStageEvent event) {
        if (!enabled) {
            return;
        }
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.level == null) {
            return;
        }
        InteractionHand hand = ClientEvents.findRemoteHand(mc.player);
        if (hand == null) {
            // The cache is cleared so the HUD sees null and the next use of the tool forces a
            // fresh plan.
            cachedPlan = null;
            cachedPath = List.of();
            cachedConfig = null;
            return;
        }
        RoadConfig config = mc.player.getItemInHand(hand)
                .getOrDefault(ModComponents.ROAD_CONFIG.get(), RoadConfig.DEFAULT);
        // Les marqueurs de points sont affichés même avec 1 seul point (feedback de clic),
        // mais la route ne commence qu'à 2 points.
        if (config.points().size() < 2) {
            // With one point only the marker is drawn. With none the method returns before
            // pushPose, so no pop is owed.
            cachedPlan = null;
            cachedPath = List.of();
            cachedConfig = null;
            if (config.points().isEmpty()) {
                return;
            }
        }

        Vec3 cam = event.getCamera().getPosition();
        PoseStack pose = event.getPoseStack();
        pose.pushPose();
        // Vertices are emitted in world coordinates, so the camera offset is applied once here. It
        // is paired with popPose at the end.
        pose.translate(-cam.x, -cam.y, -cam.z);
        MultiBufferSource.BufferSource buffers = mc.renderBuffers().bufferSource();
        BlockRenderDispatcher blockRenderer = mc.getBlockRenderer();

        // Le plan n'existe que si la route a au moins 2 points.
        if (config.points().size() >= 2) {
            RoadPlanner.RoadPlan plan = getPlan(mc, config);

            // Passe 1 : modèles de blocs "ghost" (échelle réduite) en distance modèle, plafonnés.
            int modelDrawn = 0;
            // This centres the scaled model in its cell: 0.075 + 0.85 + 0.075 = 1.
            float inset = (1.0F - GHOST_SCALE) / 2.0F;
            for (RoadPlanner.PlannedBlock pl : plan.blocks()) {
                if (modelDrawn >= MAX_MODEL_BLOCKS) {
                    break;
                }
                BlockPos pos = pl.pos();
                double d2 = cam.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5);
                if (d2 > MODEL_DISTANCE_SQ) {
                    continue;
                }
                if (pl.state().getRenderShape() != RenderShape.MODEL) {
                    continue;
                }
                modelDrawn++;
                pose.pushPose();
                pose.translate(pos.getX() + inset, pos.getY() + inset, pos.getZ() + inset);
                pose.scale(GHOST_SCALE, GHOST_SCALE, GHOST_SCALE);
                // 0xF000F0 is packed full block and sky light, so the ghost looks the same in
                // caves or at night.
                blockRenderer.renderSingleBlock(pl.state(), pose, buffers, 0xF000F0, OverlayTexture.NO_OVERLAY);
                pose.popPose();
            }
            // Model buffers are flushed before any debug quads are queued.
            buffers.endBatch();

            // Passe 2 : voiles simples (LOD) via debug quads — bordures mises en évidence.
            Matrix4f pm = pose.last().pose();
            VertexConsumer quads = buffers.getBuffer(RenderType.debugQuads());
            // Integer division means 120000 blocks give a stride of 2 and 90000 give 1. The cap is
            // therefore only approximate, and any plan under 100000 blocks gets every veil.
            int stride = Math.max(1, plan.blocks().size() / MAX_BOX_BLOCKS);
            // This mirrors modelDrawn from pass 1. It relies on the same list order and the same
            // distance and shape tests, so it marks exactly the blocks that already got a ghost
            // model.
            int modelQuotaLeft = MAX_MODEL_BLOCKS;
            int i = 0;
            for (RoadPlanner.PlannedBlock pl : plan.blocks()) {
                // The index counts every block, including skipped far ones, so sampling follows
                // list position.
                int idx = i++;
                BlockPos pos = pl.pos();
                double d2 = cam.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5);
                if (d2 > BOX_DISTANCE_SQ) {
                    continue;
                }
                // A near MODEL block past the quota gets no ghost model and falls through to a
                // sampled veil instead.
                boolean wouldDrawModel = d2 <= MODEL_DISTANCE_SQ
                        && pl.state().getRenderShape() == RenderShape.MODEL
                        && modelQuotaLeft > 0;
                if (wouldDrawModel) {
                    modelQuotaLeft--;
                    // Le bloc est déjà rendu en "ghost" à l'échelle réduite : on ne met que
                    // le contour jaune doré aux bordures pour repérer la frontière.
                    if (pl.border()) {
                        // An inset of 0.010 puts the outline just inside the block faces but
                        // outside the 0.85 ghost model.
                        fillBox(pm, quads, pos, 0.010F, 1.0F, 0.85F, 0.10F, 0.18F);
                    }
                    continue;
                }
                // Les voiles sont échantillonnés pour rester sous MAX_BOX_BLOCKS environ.
                if (idx % stride != 0) {
                    continue;
                }
                boolean fullBox = d2 <= FULL_BOX_DISTANCE_SQ;
                float r = pl.border() ? 1.0F : 0.15F;
                float g = pl.border() ? 0.85F : 0.90F;
                float b = pl.border() ? 0.10F : 0.40F;
                float a = pl.border() ? 0.32F : 0.30F;
                if (fullBox) {
                    fillBox(pm, quads, pos, 0.020F, r, g, b, a);
                } else {
                    // Top faces alone are thinner, so alpha is raised and capped at 1, e.g. 0.30
                    // becomes 0.45.
                    topFace(pm, quads, pos, r, g, b, Math.min(1.0F, a + 0.15F));
                }
            }
            buffers.endBatch(RenderType.debugQuads());
        }

        // Marqueurs visuels des points cliqués : cubes rouges agrandis au-dessus de chaque point.
        Matrix4f pm = pose.last().pose();
        VertexConsumer markerQuads = buffers.getBuffer(RenderType.debugQuads());
        for (BlockPos point : config.points()) {
            double d2 = cam.distanceToSqr(point.getX() + 0.5, point.getY() + 0.5, point.getZ() + 0.5);
            if (d2 > BOX_DISTANCE_SQ) {
                continue;
            }
            // A negative inset makes the marker 1.24 blocks wide, one block above the clicked
            // point.
            fillBox(pm, markerQuads, point.above(), -0.120F, 1.0F, 0.15F, 0.15F, 0.55F);
        }
        buffers.endBatch(RenderType.debugQuads());

        // Tracé rouge de la ligne centrale, légèrement au-dessus des dalles.
        if (cachedPath.size() >= 2) {
            VertexConsumer lines = buffers.getBuffer(RenderType.debugLineStrip(3.0));
            for (Vec3 p : cachedPath) {
                // The line is lifted 0.3 above the sampled points so it clears the slab surfaces.
                lines.addVertex(pm, (float) p.x, (float) (p.y + 0.3), (float) p.z).setColor(255, 60, 60, 255);
            }
            buffers.endBatch(RenderType.debugLineStrip(3.0));
        }

        pose.popPose();
    }

    /** Cube rétréci de inset sur ses 6 faces (inset négatif : plus grand que le bloc). */
    private static void fillBox(Matrix4f m, VertexConsumer c, BlockPos pos, float inset,
                                float r, float g, float b, float a) {
        float x0 = pos.getX() + inset, y0 = pos.getY() + inset, z0 = pos.getZ() + inset;
        float x1 = pos.getX() + 1 - inset, y1 = pos.getY() + 1 - inset, z1 = pos.getZ() + 1 - inset;
        quad(m, c, r, g, b, a, x0, y0, z0, x1, y0, z0, x1, y0, z1, x0, y0, z1);
        quad(m, c, r, g, b, a, x0, y1, z0, x0, y1, z1, x1, y1, z1, x1, y1, z0);
        quad(m, c, r, g, b, a, x0, y0, z0, x0, y1, z0, x1, y1, z0, x1, y0, z0);
        quad(m, c, r, g, b, a, x0, y0, z1, x1, y0, z1, x1, y1, z1, x0, y1, z1);
        quad(m, c, r, g, b, a, x0, y0, z0, x0, y0, z1, x0, y1, z1, x0, y1, z0);
        quad(m, c, r, g, b, a, x1, y0, z0, x1, y1, z0, x1, y1, z1, x1, y0, z1);
    }

    /** Seule la face du dessus du bloc, à grande distance. */
    private static void topFace(Matrix4f m, VertexConsumer c, BlockPos pos, float r, float g, float b, float a) {
        // The top face is full size with no inset, at the block's upper surface.
        float x0 = pos.getX(), z0 = pos.getZ(), x1 = x0 + 1, z1 = z0 + 1, y = pos.getY() + 1;
        quad(m, c, r, g, b, a, x0, y, z0, x0, y, z1, x1, y, z1, x1, y, z0);
    }

    private static void quad(Matrix4f m, VertexConsumer c, float r, float g, float b, float a,
                             float x1, float y1, float z1, float x2, float y2, float z2,
                             float x3, float y3, float z3, float x4, float y4, float z4) {
        c.addVertex(m, x1, y1, z1).setColor(r, g, b, a);
        c.addVertex(m, x2, y2, z2).setColor(r, g, b, a);
        c.addVertex(m, x3, y3, z3).setColor(r, g, b, a);
        c.addVertex(m, x4, y4, z4).setColor(r, g, b, a);
    }
}
