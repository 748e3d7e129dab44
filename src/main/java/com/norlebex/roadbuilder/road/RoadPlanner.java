package com.norlebex.roadbuilder.road;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

/**
 * Turns a road config into the blocks to set. It only reads the world: the preview calls it on
 * the client whenever the config changes, the build on the server right before placing.
 *
 * <p>The route is sampled every half block; each sample carries a cross-section of lateral
 * columns j (0..width-1 is the deck, negative and >= width lie past the edges). Half-block steps
 * along and across leave no holes when the route runs diagonally.
 */
public final class RoadPlanner {
    /** The HUD shows this figure when a plan is cut short. */
    public static final int MAX_BLOCKS = 50_000;
    private static final double STEP = 0.5;
    /** A deck with this many air (or water) blocks under it passes "high": a bridge stretch. */
    private static final int BRIDGE_GAP = 3;
    private static final BlockState AIR = Blocks.AIR.defaultBlockState();
    private static final RoadPlan EMPTY = new RoadPlan(List.of(), 0, 0, false, Map.of());

    public record PlannedBlock(BlockPos pos, BlockState state, boolean border) {}

    /** placeCount + digCount == blocks.size(); requirements keep first-use order. */
    public record RoadPlan(List<PlannedBlock> blocks, int placeCount, int digCount, boolean truncated,
                           Map<Item, Integer> requirements) {}

    /** One cross-section of the route: centre, unit heading, distance from the start. */
    private static final class Sample {
        final double x, z, y, dx, dz, along;
        /** Extra headings at a corner: they fill the outer wedge but do not count as route. */
        final boolean fan;
        int deckY;
        boolean tunnel, bridge;

        Sample(double x, double y, double z, double dx, double dz, double along, boolean fan) {
            this.x = x; this.y = y; this.z = z; this.dx = dx; this.dz = dz; this.along = along; this.fan = fan;
        }

        /** Index of the half-block step, shared by a corner's fan: spacings count on it. */
        int step() { return (int) Math.round(along / STEP); }
    }

    private interface ColumnVisitor { void visit(int x, int z, int j); }

    /** A world column and the cross-section that claimed it; d = columns past the deck edge. */
    private record Column(int x, int z, int j, int d, Sample s) {}

    private final Level level;
    private final RoadConfig config;
    private final RoadPainter painter;
    private final int width, minY, maxY;
    private final Map<Long, int[]> ground = new HashMap<>();
    private final Set<Long> claimed = new HashSet<>();
    private final List<PlannedBlock> blocks = new ArrayList<>();
    private final Map<Item, Integer> requirements = new LinkedHashMap<>();
    private int placeCount, digCount;
    private boolean truncated;

    private RoadPlanner(Level level, RoadConfig config) {
        this.level = level;
        this.config = config;
        this.painter = new RoadPainter(level, config);
        this.width = config.width();
        this.minY = level.getMinBuildHeight();
        this.maxY = level.getMaxBuildHeight();
    }

    public static RoadPlan plan(Level level, RoadConfig config) {
        RoadConfig c = config.sanitized();
        if (c.points().size() < 2) return EMPTY;
        RoadPlanner p = new RoadPlanner(level, c);
        List<Sample> samples = p.route();
        if (samples.isEmpty()) return EMPTY;
        // Order is priority: a position goes to the first part that claims it, so the deck and
        // the structures win over the digs and fills around them.
        Map<Long, Column> columns = p.columns(samples);
        p.deck(columns);
        p.tunnelShell(samples);
        if (c.bridge() != BridgeMode.NONE) p.bridges(samples);
        p.earthworks(columns);
        return new RoadPlan(List.copyOf(p.blocks), p.placeCount, p.digCount, p.truncated,
                Collections.unmodifiableMap(p.requirements));
    }

    /** About one point per block along the centre line, at the deck's walking surface. */
    public static List<Vec3> samplePath(Level level, RoadConfig config) {
        RoadConfig c = config.sanitized();
        if (c.points().size() < 2) return List.of();
        List<Sample> samples = new RoadPlanner(level, c).route();
        List<Vec3> path = new ArrayList<>();
        for (int i = 0; i < samples.size(); i++) {
            Sample s = samples.get(i);
            if (!s.fan && (s.step() % 2 == 0 || i == samples.size() - 1)) path.add(new Vec3(s.x, s.deckY + 1, s.z));
        }
        return path;
    }

    // --- Route -----------------------------------------------------------------------------

    private List<Sample> route() {
        List<double[]> pts = new ArrayList<>();
        for (BlockPos p : config.points()) pts.add(new double[]{p.getX() + 0.5, p.getY(), p.getZ() + 0.5});
        // Chaikin corner cutting: each round replaces every corner by two closer points, so the
        // curve gets rounder and the heights (interpolated along) more even with each step.
        for (int i = 0; i < config.smoothing(); i++) pts = chaikin(pts);

        List<Sample> out = new ArrayList<>();
        double along = 0, next = 0, pdx = 0, pdz = 0;
        boolean first = true;
        for (int i = 0; i + 1 < pts.size(); i++) {
            double[] a = pts.get(i), b = pts.get(i + 1);
            double len = Math.hypot(b[0] - a[0], b[2] - a[2]);
            if (len < 1e-6) continue;
            double dx = (b[0] - a[0]) / len, dz = (b[2] - a[2]) / len;
            if (!first) {
                // A fan of headings at the corner so its outer wedge is paved too.
                double turn = Math.atan2(pdx * dz - pdz * dx, pdx * dx + pdz * dz);
                int n = (int) Math.ceil(Math.abs(turn) / 0.25);
                double base = Math.atan2(pdz, pdx);
                for (int k = 1; k < n; k++) {
                    double ang = base + turn * k / n;
                    out.add(new Sample(a[0], a[1], a[2], Math.cos(ang), Math.sin(ang), along, true));
                }
            }
            for (; next <= along + len + 1e-9; next += STEP) {
                double[] m = mix(a, b, (next - along) / len);
                out.add(new Sample(m[0], m[1], m[2], dx, dz, next, false));
            }
            along += len;
            pdx = dx;
            pdz = dz;
            first = false;
        }
        if (out.isEmpty()) return out;
        Sample last = out.get(out.size() - 1);
        double[] end = pts.get(pts.size() - 1);
        if (along - last.along > 1e-6) out.add(new Sample(end[0], end[1], end[2], pdx, pdz, along, false));
        heights(out);
        return out;
    }

    private static List<double[]> chaikin(List<double[]> pts) {
        if (pts.size() < 3) return pts;
        List<double[]> out = new ArrayList<>();
        out.add(pts.get(0));
        for (int i = 0; i + 1 < pts.size(); i++) {
            double[] a = pts.get(i), b = pts.get(i + 1);
            out.add(mix(a, b, 0.25));
            out.add(mix(a, b, 0.75));
        }
        out.add(pts.get(pts.size() - 1));
        return out;
    }

    private static double[] mix(double[] a, double[] b, double t) {
        return new double[]{a[0] + (b[0] - a[0]) * t, a[1] + (b[1] - a[1]) * t, a[2] + (b[2] - a[2]) * t};
    }

    /** Deck heights, then which samples run in a tunnel or over a gap. */
    private void heights(List<Sample> samples) {
        int n = samples.size();
        double[] y = new double[n];
        for (int i = 0; i < n; i++) {
            Sample s = samples.get(i);
            // SMOOTH: between the clicked blocks' heights (the deck replaces the clicked block).
            // TERRAIN: the top block under the centre line.
            y[i] = config.elevation() == ElevationMode.TERRAIN ? top(Mth.floor(s.x), Mth.floor(s.z)) : s.y;
        }
        // In TERRAIN mode smoothing also averages the ground over +- 2 blocks per step, so
        // single bumps and dips stop shaking the deck.
        int r = config.elevation() == ElevationMode.TERRAIN ? 4 * config.smoothing() : 0;
        double[] sum = new double[n + 1];
        for (int i = 0; i < n; i++) sum[i + 1] = sum[i] + y[i];
        TerrainSettings t = config.terrain();
        for (int i = 0; i < n; i++) {
            int lo = Math.max(0, i - r), hi = Math.min(n - 1, i + r);
            Sample s = samples.get(i);
            s.deckY = (int) Math.round((sum[hi + 1] - sum[lo]) / (hi - lo + 1)) + config.yOffset();
            int x = Mth.floor(s.x), z = Mth.floor(s.z), top = top(x, z), solid = solid(x, z);
            s.tunnel = t.tunnelMode() == TunnelMode.FORCED
                    || (t.tunnelMode() == TunnelMode.AUTO && top - s.deckY > t.tunnelHeight());
            s.bridge = !s.tunnel && (s.deckY - config.thickness() - solid >= BRIDGE_GAP
                    || (solid < top && s.deckY >= top));
        }
    }

    /** Visits the columns of a cross-section for lateral indexes j0..j1. */
    private void cross(Sample s, int j0, int j1, ColumnVisitor v) {
        // Integer lateral offsets put block centres on the centre line for every width; an even
        // width has one more column on the +j side.
        int half = (width - 1) / 2;
        int lx = Integer.MIN_VALUE, lz = 0;
        for (int j = j0; j <= j1; j++) {
            for (double sub = -0.25; sub < 0.5; sub += 0.5) {
                double o = j - half + sub;
                int x = Mth.floor(s.x - s.dz * o), z = Mth.floor(s.z + s.dx * o);
                if (x == lx && z == lz) continue;
                lx = x;
                lz = z;
                v.visit(x, z, j);
            }
        }
    }

    private boolean edge(int j) {
        return width >= 3 && (j == 0 || j == width - 1);
    }

    private int rank(int d, int j) {
        return d * 2 + (edge(j) ? 1 : 0);
    }

    /** Every column of the deck, plus the slope columns when terraforming. */
    private Map<Long, Column> columns(List<Sample> samples) {
        int reach = config.terrain().terraform() ? config.terrain().slopeReach() : 0;
        Map<Long, Column> map = new LinkedHashMap<>();
        for (Sample s : samples) {
            cross(s, -reach, width - 1 + reach, (x, z, j) -> {
                int d = j < 0 ? -j : Math.max(0, j - width + 1);
                // Nearest claim wins, and an inner deck column beats an edge one, so at a bend
                // the border never cuts across the road.
                long key = BlockPos.asLong(x, 0, z);
                Column old = map.get(key);
                if (old == null || rank(d, j) < rank(old.d(), old.j())) map.put(key, new Column(x, z, j, d, s));
            });
        }
        return map;
    }

    // --- Parts -----------------------------------------------------------------------------

    private void deck(Map<Long, Column> columns) {
        boolean borders = config.borderEnabled();
        for (Column col : columns.values()) {
            if (col.d() != 0) continue;
            boolean border = borders && edge(col.j());
            for (int t = 0; t < config.thickness(); t++) {
                put(col.x(), col.s().deckY - t, col.z(), p -> painter.surface(p, border), border);
            }
        }
    }

    /** Tunnel height over column j: an arched tunnel loses height toward its sides. */
    private int tunnelHeight(int j) {
        int h = config.terrain().tunnelHeight();
        if (!config.terrain().tunnelArched()) return h;
        double half = width / 2.0, o = Math.abs(j - (width - 1) / 2.0) / half;
        return Math.max(2, h - (int) Math.round(Math.min(half, h / 2.0) * o * o));
    }

    /** Lights in the ceiling, then the lining of walls and ceiling. */
    private void tunnelShell(List<Sample> samples) {
        TerrainSettings t = config.terrain();
        int light = t.lightSpacing();
        // All the lights first: a neighbouring sample's lining would otherwise claim their spot.
        for (Sample s : samples) {
            if (!s.tunnel || light == 0 || s.fan || s.step() % (2 * light) != 0) continue;
            int x = Mth.floor(s.x), y = s.deckY + tunnelHeight((width - 1) / 2) + 1, z = Mth.floor(s.z);
            // A light needs something to sit in: the lining, or the rock of the ceiling.
            if (t.tunnelLining() || solidAt(x, y, z)) put(x, y, z, p -> Blocks.GLOWSTONE.defaultBlockState(), false);
        }
        if (!t.tunnelLining()) return;
        for (Sample s : samples) {
            if (!s.tunnel) continue;
            cross(s, -1, width, (x, z, j) -> {
                if (j < 0 || j >= width) {
                    int top = s.deckY + tunnelHeight(j < 0 ? 0 : width - 1) + 1;
                    for (int y = s.deckY + 1; y <= top; y++) put(x, y, z, painter::lining, false);
                } else {
                    // Up to the inner neighbour's ceiling too, so the steps of an arch are closed.
                    double mid = (width - 1) / 2.0;
                    int inner = j < mid ? j + 1 : j > mid ? j - 1 : j;
                    int h = tunnelHeight(j), top = Math.max(h, tunnelHeight(inner));
                    for (int y = s.deckY + h + 1; y <= s.deckY + top + 1; y++) put(x, y, z, painter::lining, false);
                }
            });
        }
    }

    private void bridges(List<Sample> samples) {
        for (int i = 0; i < samples.size(); i++) {
            if (!samples.get(i).bridge) continue;
            int end = i;
            while (end + 1 < samples.size() && samples.get(end + 1).bridge) end++;
            List<Sample> span = samples.subList(i, end + 1);
            switch (config.bridge()) {
                case VIADUCT -> viaduct(span);
                case ARCH -> arch(span);
                case SUSPENSION -> suspension(span);
                default -> { }
            }
            i = end;
        }
    }

    private void viaduct(List<Sample> span) {
        int every = 2 * config.pillarSpacing();
        boolean any = false;
        for (Sample s : span) {
            if (s.step() % every == 0) {
                pillar(s, config.pillarDepth());
                any = true;
            }
        }
        // A gap shorter than the spacing still gets one pillar, in its middle.
        if (!any) pillar(span.get(span.size() / 2), config.pillarDepth());
    }

    /** A pier wall under the deck: to the ground, or depth blocks deep when depth > 0. */
    private void pillar(Sample s, int depth) {
        int bottom = s.deckY - config.thickness();
        cross(s, 0, width - 1, (x, z, j) -> {
            int low = depth > 0 ? bottom - depth + 1 : solid(x, z) + 1;
            for (int y = bottom; y >= low && !truncated; y--) put(x, y, z, painter::pillar, false);
        });
    }

    private void arch(List<Sample> span) {
        // Whole-block distances fall on block centres (the points are), so a pier fills one block.
        double a0 = Math.ceil(span.get(0).along);
        int period = config.archWidth() + 1;
        int rise = config.archHeight();
        for (int i = 0; i < span.size(); i++) {
            Sample s = span.get(i);
            double t = (s.along - a0) % period;
            // Half-block samples sit on block edges, where the block they land in depends on the
            // heading; only whole-block ones shape the arch.
            if (i < span.size() - 1 && Math.abs(t - Math.rint(t)) > 1e-6) continue;
            if (t < STEP || i == span.size() - 1) {
                pillar(s, 0);
                continue;
            }
            // Semi-elliptic intrados: archHeight below the deck at the pier faces, up to the deck
            // at the crown; the spandrel between it and the deck is filled. Each opening block
            // is measured at its edge nearer a pier, so the arch springs at full height.
            long k = Math.round(t);
            double q = Math.max(0, Math.min(k - 1, period - 1 - k)) / (double) (period - 1);
            double u = 1 - 2 * q;
            int fill = (int) Math.round(rise * (1 - Math.sqrt(1 - u * u)));
            int deckBottom = s.deckY - config.thickness();
            cross(s, 0, width - 1, (x, z, j) -> {
                int low = Math.max(deckBottom - fill + 1, solid(x, z) + 1);
                for (int y = deckBottom; y >= low; y--) put(x, y, z, painter::pillar, false);
            });
        }
    }

    private void suspension(List<Sample> span) {
        Sample s0 = span.get(0), s1 = span.get(span.size() - 1);
        double a0 = s0.along, len = Math.max(1, s1.along - a0);
        int thick = config.cableThickness(), tw = config.towerWidth();
        // Cables run over the column just past each deck edge: the towers' inner faces, and the
        // hangers hang beside the deck like railing posts.
        for (Sample s : span) {
            int cable = cableY(s, s0, s1, len);
            boolean hanger = s.step() % (2 * config.hangerSpacing()) == 0;
            ColumnVisitor line = (x, z, j) -> {
                for (int y = cable; y < cable + thick; y++) put(x, y, z, painter::cable, false);
                if (hanger) {
                    for (int y = s.deckY - config.thickness() + 1; y < cable; y++) put(x, y, z, painter::hanger, false);
                }
            };
            cross(s, -1, -1, line);
            cross(s, width, width, line);
        }
        int top0 = cableY(s0, s0, s1, len) + thick, top1 = cableY(s1, s0, s1, len) + thick;
        for (Sample s : span) {
            double u0 = s.along - a0, u1 = s1.along - s.along;
            if (u0 < tw) tower(s, u0, top0);
            else if (u1 < tw) tower(s, u1, top1);
        }
    }

    /** Lowest at mid-span, cableClearance above the deck; a sag of 1/8 of the span at the ends. */
    private int cableY(Sample s, Sample s0, Sample s1, double len) {
        double f = (s.along - s0.along) / len, u = 2 * f - 1;
        double sag = Math.max(1, len / 8);
        int clear = config.cableClearance();
        return Math.max(s.deckY + clear, (int) Math.round(s0.deckY + (s1.deckY - s0.deckY) * f + clear + sag * u * u));
    }

    /** One slice of both towers, u blocks in from the span's end; a cone narrows above the deck. */
    private void tower(Sample s, double u, int top) {
        int tw = config.towerWidth();
        ColumnVisitor slice = (x, z, j) -> {
            int k = j < 0 ? -1 - j : j - width;
            for (int y = solid(x, z) + 1; y <= top && !truncated; y++) {
                int side = tw;
                if (config.towerCone() && y > s.deckY) {
                    side = Math.max(1, tw - (int) Math.round((tw - 1) * (y - s.deckY) / (double) Math.max(1, top - s.deckY)));
                }
                double from = (tw - side) / 2.0;
                if (k < side && u >= from && u < from + side) put(x, y, z, painter::pillar, false);
            }
        };
        cross(s, -tw, -1, slice);
        cross(s, width, width - 1 + tw, slice);
    }

    /** Tunnel bores, then the terraform cuts (with the clearance) and fills. */
    private void earthworks(Map<Long, Column> columns) {
        TerrainSettings t = config.terrain();
        for (Column col : columns.values()) {
            Sample s = col.s();
            int x = col.x(), z = col.z();
            if (s.tunnel) {
                if (col.d() == 0) for (int y = s.deckY + 1; y <= s.deckY + tunnelHeight(col.j()); y++) put(x, y, z, p -> AIR, false);
                continue;
            }
            if (!t.terraform()) continue;
            if (col.d() == 0) for (int y = s.deckY + 1; y <= s.deckY + t.clearance(); y++) put(x, y, z, p -> AIR, false);
            // The ground standing above the 1:1 slope line: the solid run that starts on it, so
            // a floating block or a canopy past a gap is left to the clearance.
            int top = top(x, z);
            for (int y = s.deckY + col.d() + 1; y <= top && solidAt(x, y, z) && !truncated; y++) put(x, y, z, p -> AIR, false);
        }
        if (!t.terraform()) return;
        for (Column col : columns.values()) {
            Sample s = col.s();
            if (s.tunnel || (s.bridge && config.bridge() != BridgeMode.NONE)) continue;
            int fillTop = col.d() == 0 ? s.deckY - config.thickness() : s.deckY - col.d();
            for (int y = solid(col.x(), col.z()) + 1; y <= fillTop && !truncated; y++) {
                put(col.x(), y, col.z(), p -> painter.surface(p, false), false);
            }
        }
    }

    // --- World reads and the block list ----------------------------------------------------

    /** y of the top block of a column (water included), and of the top non-liquid one. */
    private int[] ground(int x, int z) {
        return ground.computeIfAbsent(BlockPos.asLong(x, 0, z), k -> {
            int top = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z) - 1;
            int solid = top;
            while (solid >= minY && level.getBlockState(new BlockPos(x, solid, z)).liquid()) solid--;
            return new int[]{top, solid};
        });
    }

    private int top(int x, int z) { return ground(x, z)[0]; }

    private int solid(int x, int z) { return ground(x, z)[1]; }

    private boolean solidAt(int x, int y, int z) {
        BlockState state = level.getBlockState(new BlockPos(x, y, z));
        return !state.isAir() && !state.liquid();
    }

    /**
     * Plans a block once per position. Digging plans air over a solid block; a block the world
     * already holds is claimed but not listed, so later parts don't take its place.
     */
    private void put(int x, int y, int z, Function<BlockPos, BlockState> material, boolean border) {
        if (truncated || y < minY || y >= maxY || !claimed.add(BlockPos.asLong(x, y, z))) return;
        BlockPos pos = new BlockPos(x, y, z);
        BlockState current = level.getBlockState(pos);
        BlockState state = material.apply(pos);
        if (state.isAir() ? current.isAir() || current.liquid() : current.equals(state)) return;
        if (blocks.size() >= MAX_BLOCKS) {
            truncated = true;
            return;
        }
        blocks.add(new PlannedBlock(pos, state, border));
        if (state.isAir()) {
            digCount++;
        } else {
            placeCount++;
            Item item = state.getBlock().asItem();
            if (item != Blocks.AIR.asItem()) requirements.merge(item, 1, Integer::sum);
        }
    }
}
