/*
 * Lets the player edit the road settings stored on the remote held in the given hand, and start a
 * build. `init` reads the config from the held stack only on the first pass. It then builds the
 * widgets for the current page, the build buttons, the palette column shared by both pages and the
 * preset row. Every edit goes through `updateConfig`, which replaces the local config, writes it
 * into the held stack and sends it to the server. Switching pages and some toggles call
 * `rebuildWidgets`, which reruns `init`, so view state lives in fields and survives the rebuild.
 * `render` draws the palette rows, the inventory grid, hints and tooltips, and `mouseClicked`
 * turns a click on an inventory cell into a palette entry.
 */
package com.norlebex.roadbuilder.client.screen;

import com.norlebex.roadbuilder.client.BronzeSkin;
import com.norlebex.roadbuilder.client.PresetManager;
import com.norlebex.roadbuilder.item.RoadRemoteItem;
import com.norlebex.roadbuilder.network.BuildRoadPayload;
import com.norlebex.roadbuilder.network.UpdateConfigPayload;
import com.norlebex.roadbuilder.registry.ModComponents;
import com.norlebex.roadbuilder.road.BiomeFamily;
import com.norlebex.roadbuilder.road.BiomeRoadPresets;
import com.norlebex.roadbuilder.road.BiomeStyle;
import com.norlebex.roadbuilder.road.BridgeMode;
import com.norlebex.roadbuilder.road.RoadConfig;
import com.norlebex.roadbuilder.road.TerrainSettings;
import com.norlebex.roadbuilder.road.TunnelMode;
import com.norlebex.roadbuilder.road.WeightedBlock;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.IntConsumer;
import java.util.function.UnaryOperator;

import net.minecraft.ChatFormatting;
import net.minecraft.Util;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Interface clic-droit de la télécommande : deux pages.
 * <p>
 * Page Route : largeur, décalage vertical, épaisseur, lissage, élévation,
 * bordure, pont, piliers, câbles et tours.
 * Page Terrain : style de biome, copie du preset du biome sous le joueur,
 * terrassement, collecte des objets, tunnel et éclairage.
 * Palettes communes aux deux pages :
 * <ul>
 *   <li><b>Surface</b> - blocs pondérés formant le corps de la route</li>
 *   <li><b>Bordure</b> - blocs des flancs</li>
 *   <li><b>Piliers</b>, <b>Câbles</b>, <b>Suspentes</b> - blocs du pont</li>
 *   <li><b>Tunnel</b> - parois du tunnel</li>
 * </ul>
 * Une grille d'inventaire permet d'ajouter des blocs, et des presets nommés
 * peuvent être sauvegardés, chargés et supprimés.
 */
public class RemoteScreen extends Screen {

    /**
     * Panel size used both to center the panel in `init` and to draw it in `render`; on a
     * 1000-px-wide screen the left edge lands at (1000 - 560) / 2 = 220.
     */
    private static final int PANEL_WIDTH = 560;
    private static final int PANEL_HEIGHT = 274;
    /**
     * Pitch of one inventory grid cell: each cell is drawn 20 px wide (CELL - 2), and
     * `inventoryCellAt` treats the 2-px gap as outside any cell.
     */
    private static final int CELL = 22;
    /**
     * Number of palette rows drawn at once; the three per-row button arrays are sized by it, and
     * longer palettes scroll through `paletteScroll`.
     */
    private static final int PALETTE_ROWS_VISIBLE = 5;
    private static final int PALETTE_ROW_HEIGHT = 20;
    /**
     * The inventory grid shows 10 × 2 = 20 blocks per page, so page p starts at index p × 20.
     */
    private static final int INV_COLS = 10;
    private static final int INV_ROWS = 2;
    private static final int INV_PAGE_SIZE = INV_COLS * INV_ROWS;

    /** Onglets. */
    private static final int TAB_SURFACE = 0;
    /**
     * Tab indices select the palette in `activePalette`, `setActivePalette` and `emptyPaletteKey`;
     * `render` greys out pillar, cable and hanger together through the range check 2..4, so those
     * three must stay contiguous.
     */
    private static final int TAB_BORDER = 1;
    private static final int TAB_PILLAR = 2;
    private static final int TAB_CABLE = 3;
    private static final int TAB_HANGER = 4;
    private static final int TAB_TUNNEL = 5;

    /** Pages du panneau. */
    private static final int PAGE_ROAD = 0;
    /**
     * Which page's widgets `init` builds; only one page exists at a time, so changing it needs a
     * rebuild.
     */
    private static final int PAGE_TERRAIN = 1;

    /**
     * Hand the remote was opened from; the stack in it is re-read on every write rather than kept.
     */
    private final InteractionHand hand;

    /**
     * Null until the first `init` fills it from the stack; later rebuilds keep this copy, which
     * `updateConfig` has already written back to the stack.
     */
    private RoadConfig config;
    /**
     * Tab, page, palette scroll and inventory page are fields so they survive `rebuildWidgets`;
     * scroll and page are clamped again by `updateRowButtons`.
     */
    private int activeTab = TAB_SURFACE;
    private int page = PAGE_ROAD;
    private int paletteScroll = 0;
    private int invPage = 0;

    /**
     * Top-left corner of the panel, recomputed in each `init` from the current screen size; every
     * widget and drawing offset is relative to it.
     */
    private int panelLeft;
    private int panelTop;

    /** Bouton d'onglet bordure, dont le libellé reflète l'état de la bordure. */
    private Button borderTab;

    /** Bouton cyclant les presets nommés sauvegardés. */
    private Button presetCycleButton;
    /** Flèches de défilement des palettes et de la grille d'inventaire. */
    private Button paletteUpButton;
    private Button paletteDownButton;
    private Button invPrevButton;
    private Button invNextButton;

    /** Champ de nom de preset et état de la liste sauvegardée. */
    private EditBox presetNameBox;
    /**
     * Indexed by visible row, not by palette entry: the entry a row acts on is `paletteScroll +
     * row` at click time.
     */
    private final Button[] minusButtons = new Button[PALETTE_ROWS_VISIBLE];
    private final Button[] plusButtons = new Button[PALETTE_ROWS_VISIBLE];
    private final Button[] removeButtons = new Button[PALETTE_ROWS_VISIBLE];
    /**
     * One single-count stack per distinct block item found in the player's main inventory, in
     * first-seen order.
     */
    private final List<ItemStack> inventoryBlocks = new ArrayList<>();
    private List<String> presets = new ArrayList<>();
    private int presetIndex = 0;
    /**
     * Mirrors the name field's text so typing is not lost when the widgets are rebuilt.
     */
    private String presetNameValue = "";

    /**
     * Only stores the hand; widgets are built later in `init`, once the client, font and screen
     * size are available.
     */
    public RemoteScreen(InteractionHand hand) {
        super(Component.translatable("gui.roadbuilder.title"));
        this.hand = hand;
    }

    @Override
    protected void init() {
        // The player may no longer hold the remote in that hand, in which case the screen closes
        // before building anything.
        ItemStack stack = this.minecraft.player.getItemInHand(hand);
        if (!(stack.getItem() instanceof RoadRemoteItem)) {
            this.onClose();
            return;
        }
        // Only the first `init` reads the stack; rebuilds keep the edited local config.
        if (config == null) {
            config = stack.getOrDefault(ModComponents.ROAD_CONFIG.get(), RoadConfig.DEFAULT);
        }
        // Rescanned on every rebuild, so blocks picked up while the screen is open show up after a
        // page switch.
        collectInventoryBlocks();
        presets = PresetManager.list();
        // With no presets, `max(0, -1)` gives 0, so the index stays at 0 and `presetLabel` shows
        // the empty label instead of reading the list.
        presetIndex = Mth.clamp(presetIndex, 0, Math.max(0, presets.size() - 1));

        panelLeft = (this.width - PANEL_WIDTH) / 2;
        panelTop = (this.height - PANEL_HEIGHT) / 2;

        // Onglets de page (en haut du panneau)
        addRenderableWidget(new BronzeButton(
                panelLeft + 10, panelTop + 2, 70, 13,
                Component.translatable("gui.roadbuilder.page.road"),
                button -> switchPage(PAGE_ROAD), () -> page == PAGE_ROAD));
        addRenderableWidget(new BronzeButton(
                panelLeft + 82, panelTop + 2, 110, 13,
                Component.translatable("gui.roadbuilder.page.terrain"),
                button -> switchPage(PAGE_TERRAIN), () -> page == PAGE_TERRAIN));

        // Only the current page's controls are created; the palette column, build buttons and
        // preset row below are added on both pages.
        if (page == PAGE_ROAD) {
            initRoadPage();
        } else {
            initTerrainPage();
        }
        initBuildButtons();

        // --- Colonne de droite : onglets de palette (commune aux deux pages) ---
        int rightX = paletteX();
        addRenderableWidget(new BronzeButton(
                rightX, panelTop + 18, 40, 18,
                Component.translatable("gui.roadbuilder.surface"),
                button -> switchTab(TAB_SURFACE), () -> activeTab == TAB_SURFACE));
        // Kept in a field so the border toggle on the road page can relabel it in place.
        borderTab = addRenderableWidget(new BronzeButton(
                rightX + 42, panelTop + 18, 40, 18, borderTabLabel(),
                button -> switchTab(TAB_BORDER), () -> activeTab == TAB_BORDER));
        addRenderableWidget(new BronzeButton(
                rightX + 84, panelTop + 18, 40, 18,
                Component.translatable("gui.roadbuilder.pillars"),
                button -> switchTab(TAB_PILLAR), () -> activeTab == TAB_PILLAR));
        addRenderableWidget(new BronzeButton(
                rightX + 126, panelTop + 18, 40, 18,
                Component.translatable("gui.roadbuilder.cables"),
                button -> switchTab(TAB_CABLE), () -> activeTab == TAB_CABLE));
        addRenderableWidget(new BronzeButton(
                rightX + 168, panelTop + 18, 40, 18,
                Component.translatable("gui.roadbuilder.hangers"),
                button -> switchTab(TAB_HANGER), () -> activeTab == TAB_HANGER));
        addRenderableWidget(new BronzeButton(
                rightX + 210, panelTop + 18, 40, 18,
                Component.translatable("gui.roadbuilder.tunnel_tab"),
                button -> switchTab(TAB_TUNNEL), () -> activeTab == TAB_TUNNEL));

        // Lignes de palette : boutons -, +, retirer
        for (int row = 0; row < PALETTE_ROWS_VISIBLE; row++) {
            // Captured for the lambda; the click adds the scroll offset read at click time, so the
            // same button acts on different entries after scrolling.
            final int r = row;
            int rowY = paletteY() + row * PALETTE_ROW_HEIGHT;
            minusButtons[row] = addRenderableWidget(new BronzeButton(
                    rightX + 156, rowY + 1, 16, 16, Component.literal("-"),
                    button -> adjustWeight(paletteScroll + r, -1)));
            plusButtons[row] = addRenderableWidget(new BronzeButton(
                    rightX + 174, rowY + 1, 16, 16, Component.literal("+"),
                    button -> adjustWeight(paletteScroll + r, 1)));
            removeButtons[row] = addRenderableWidget(new BronzeButton(
                    rightX + 192, rowY + 1, 16, 16,
                    Component.literal("x").withStyle(ChatFormatting.RED),
                    button -> removeEntry(paletteScroll + r)));
        }
        // Up clamps at 0 here; down increments freely and relies on `updateRowButtons` to clamp it
        // to the maximum scroll.
        paletteUpButton = addRenderableWidget(new BronzeButton(
                rightX + 214, paletteY(), 16, 16, Component.literal("^"),
                button -> { paletteScroll = Math.max(0, paletteScroll - 1); updateRowButtons(); }));
        paletteDownButton = addRenderableWidget(new BronzeButton(
                rightX + 214, paletteY() + (PALETTE_ROWS_VISIBLE - 1) * PALETTE_ROW_HEIGHT + 2, 16, 16,
                Component.literal("v"), button -> { paletteScroll++; updateRowButtons(); }));

        // Défilement de la grille d'inventaire
        invPrevButton = addRenderableWidget(new BronzeButton(
                rightX + 224, inventoryY(), 16, 16, Component.literal("<"),
                button -> { invPage = Math.max(0, invPage - 1); updateRowButtons(); }));
        // Like the palette arrows, the next-page arrow increments without a bound and
        // `updateRowButtons` clamps `invPage` to the last page.
        invNextButton = addRenderableWidget(new BronzeButton(
                rightX + 224, inventoryY() + CELL, 16, 16, Component.literal(">"),
                button -> { invPage++; updateRowButtons(); }));

        // Must run after the row arrays and all four arrow buttons are assigned, because it sets
        // their visibility from the current palette and inventory sizes.
        updateRowButtons();

        // Ligne de boutons (présets + saisie du nom)
        int bottomY = panelTop + PANEL_HEIGHT - 28;
        presetNameBox = new EditBox(this.font, panelLeft + 10, bottomY, 120, 18,
                Component.translatable("gui.roadbuilder.preset_name"));
        // Limits typed preset names to 24 characters.
        presetNameBox.setMaxLength(24);
        presetNameBox.setHint(Component.translatable("gui.roadbuilder.preset_name")
                .withStyle(ChatFormatting.DARK_GRAY));
        // Restores text typed before a rebuild; the responder then keeps `presetNameValue` in step
        // with every edit.
        presetNameBox.setValue(presetNameValue);
        presetNameBox.setResponder(value -> presetNameValue = value);
        addRenderableWidget(presetNameBox);
        addRenderableWidget(new BronzeButton(
                panelLeft + 134, bottomY, 60, 18, Component.translatable("gui.roadbuilder.save"),
                button -> {
                    // A blank field saves under the name "preset".
                    String name = presetNameBox.getValue().isBlank() ? "preset" : presetNameBox.getValue();
                    PresetManager.save(name, config);
                    presets = PresetManager.list();
                    // The list holds sanitized names, so the saved entry is looked up by its
                    // sanitized form; if it is not found, `indexOf` returns -1 and the index falls
                    // back to 0.
                    presetIndex = Math.max(0, presets.indexOf(
                            PresetManager.sanitizeName(name)));
                    updatePresetButton();
                }));
        presetCycleButton = addRenderableWidget(new BronzeButton(
                panelLeft + 198, bottomY, 160, 18, presetLabel(),
                button -> {
                    if (!presets.isEmpty()) {
                        // Wraps around: with 3 presets, index 2 goes back to 0.
                        presetIndex = (presetIndex + 1) % presets.size();
                        updatePresetButton();
                    }
                }));
        addRenderableWidget(new BronzeButton(
                panelLeft + 362, bottomY, 60, 18, Component.translatable("gui.roadbuilder.load"),
                button -> {
                    if (!presets.isEmpty()) {
                        // The current config is passed in, and a loaded result is applied through
                        // `updateConfig`; the rebuild then recreates sliders and labels from the
                        // new values, and runs even when nothing was loaded.
                        PresetManager.load(presets.get(presetIndex), config)
                                .ifPresent(this::updateConfig);
                        rebuildWidgets();
                    }
                }));
        addRenderableWidget(new BronzeButton(
                panelLeft + 426, bottomY, 60, 18, Component.translatable("gui.roadbuilder.delete"),
                button -> {
                    // Only a reported deletion refreshes the list and resets the selection to the
                    // first preset.
                    if (!presets.isEmpty() && PresetManager.delete(presets.get(presetIndex))) {
                        presets = PresetManager.list();
                        presetIndex = 0;
                        updatePresetButton();
                    }
                }));
    }

    // =================================================================
    //  Pages
    // =================================================================

    /** Bascule entre les pages du panneau. */
    private void switchPage(int newPage) {
        // Clicking the active page's tab does nothing, which avoids a needless rebuild.
        if (page == newPage) {
            return;
        }
        page = newPage;
        rebuildWidgets();
    }

    /** Applique une modification des réglages de terrain. */
    private void updateTerrain(UnaryOperator<TerrainSettings> change) {
        // Applies the change to the current terrain settings and stores the result through
        // `updateConfig`, so terrain edits are sent like any other edit.
        updateConfig(config.withTerrain(change.apply(config.terrain())));
    }

    /** Boutons d'action permanents de la colonne gauche, sous les deux pages. */
    private void initBuildButtons() {
        int leftX = panelLeft + 10;
        int leftW = 140;
        addRenderableWidget(new BronzeButton(
                leftX, panelTop + 174, leftW, 20,
                Component.translatable("gui.roadbuilder.build").withStyle(ChatFormatting.GREEN),
                button -> {
                    // Only the hand is sent, then the screen closes.
                    PacketDistributor.sendToServer(new BuildRoadPayload(hand));
                    this.onClose();
                }));
        addRenderableWidget(new BronzeButton(
                leftX, panelTop + 196, leftW, 20, Component.translatable("gui.roadbuilder.clear_points"),
                button -> updateConfig(config.withPoints(List.of()))));
        addRenderableWidget(new BronzeButton(
                leftX, panelTop + 218, leftW, 20, Component.translatable("gui.roadbuilder.remove_last"),
                button -> updateConfig(config.withoutLastPoint())));
    }

    /** Page Route : options de la route et du pont. */
    private void initRoadPage() {
        int leftX = panelLeft + 10;
        int leftW = 140;
        // Each slider starts at the config's current value and calls `updateConfig` with the new
        // integer whenever it moves, within the config's own MIN/MAX bounds.
        addRenderableWidget(new IntSlider(leftX, panelTop + 18, leftW, 20, "gui.roadbuilder.width",
                RoadConfig.MIN_WIDTH, RoadConfig.MAX_WIDTH, config.width(),
                value -> updateConfig(config.withWidth(value))));
        addRenderableWidget(new IntSlider(leftX, panelTop + 40, leftW, 20, "gui.roadbuilder.y_offset",
                RoadConfig.MIN_Y_OFFSET, RoadConfig.MAX_Y_OFFSET, config.yOffset(),
                value -> updateConfig(config.withYOffset(value))));
        addRenderableWidget(new IntSlider(leftX, panelTop + 62, leftW, 20, "gui.roadbuilder.thickness",
                RoadConfig.MIN_THICKNESS, RoadConfig.MAX_THICKNESS, config.thickness(),
                value -> updateConfig(config.withThickness(value))));
        addRenderableWidget(new IntSlider(leftX, panelTop + 84, leftW, 20, "gui.roadbuilder.smoothing",
                RoadConfig.MIN_SMOOTHING, RoadConfig.MAX_SMOOTHING, config.smoothing(),
                value -> updateConfig(config.withSmoothing(value))));
        Button modeButton = addRenderableWidget(new BronzeButton(
                leftX, panelTop + 106, leftW, 20, modeLabel(),
                button -> {
                    // Cycles to the next elevation mode and refreshes this button's label and
                    // tooltip in place, without a rebuild.
                    updateConfig(config.withElevation(config.elevation().next()));
                    button.setMessage(modeLabel());
                    button.setTooltip(Tooltip.create(Component.translatable(config.elevation().tooltipKey())));
                }));
        modeButton.setTooltip(Tooltip.create(Component.translatable(config.elevation().tooltipKey())));
        addRenderableWidget(new BronzeButton(
                leftX, panelTop + 128, leftW, 20, borderToggleLabel(),
                button -> {
                    // Flipping the border also relabels the border tab, whose text shows when the
                    // border is off.
                    updateConfig(config.withBorderEnabled(!config.borderEnabled()));
                    button.setMessage(borderToggleLabel());
                    if (borderTab != null) {
                        borderTab.setMessage(borderTabLabel());
                    }
                }));
        addRenderableWidget(new BronzeButton(
                leftX, panelTop + 150, leftW, 20, Component.translatable("gui.roadbuilder.reroll"),
                button -> updateConfig(config.withSeed(config.seed()
                        * 6364136223846793005L + 1442695040888963407L))));

        int midX = panelLeft + 158;
        int midW = 130;
        Button bridgeButton = addRenderableWidget(new BronzeButton(
                midX, panelTop + 18, midW, 20, bridgeToggleLabel(),
                button -> {
                    // Cycles the bridge mode and rebuilds the page so the button is recreated with
                    // the new mode's label.
                    updateConfig(config.withBridgeMode(config.bridge().next()));
                    rebuildWidgets();
                }));
        bridgeButton.setTooltip(Tooltip.create(Component.translatable("gui.roadbuilder.bridge_tooltip")));
        addRenderableWidget(new IntSlider(midX, panelTop + 40, midW, 20, "gui.roadbuilder.pillar_spacing",
                RoadConfig.MIN_PILLAR_SPACING, RoadConfig.MAX_PILLAR_SPACING, config.pillarSpacing(),
                value -> updateConfig(config.withPillarSpacing(value))));
        addRenderableWidget(new IntSlider(midX, panelTop + 62, midW, 20, "gui.roadbuilder.arch_width",
                RoadConfig.MIN_ARCH_WIDTH, RoadConfig.MAX_ARCH_WIDTH, config.archWidth(),
                value -> updateConfig(config.withArchWidth(value))));
        addRenderableWidget(new IntSlider(midX, panelTop + 84, midW, 20, "gui.roadbuilder.arch_height",
                RoadConfig.MIN_ARCH_HEIGHT, RoadConfig.MAX_ARCH_HEIGHT, config.archHeight(),
                value -> updateConfig(config.withArchHeight(value))));
        IntSlider depthSlider = new IntSlider(midX, panelTop + 106, midW, 20, "gui.roadbuilder.pillar_depth",
                RoadConfig.MIN_PILLAR_DEPTH, RoadConfig.MAX_PILLAR_DEPTH, config.pillarDepth(),
                value -> updateConfig(config.withPillarDepth(value)));
        // A pillar depth of 0 is shown with its own label instead of the number.
        depthSlider.setZeroLabelKey("gui.roadbuilder.pillar_depth_auto");
        depthSlider.setTooltip(Tooltip.create(Component.translatable("gui.roadbuilder.pillar_depth_tooltip")));
        addRenderableWidget(depthSlider);
        addRenderableWidget(new IntSlider(midX, panelTop + 128, midW, 20, "gui.roadbuilder.hanger_spacing",
                RoadConfig.MIN_HANGER_SPACING, RoadConfig.MAX_HANGER_SPACING, config.hangerSpacing(),
                value -> updateConfig(config.withHangerSpacing(value))));
        addRenderableWidget(new IntSlider(midX, panelTop + 150, midW, 20, "gui.roadbuilder.cable_thickness",
                RoadConfig.MIN_CABLE_THICKNESS, RoadConfig.MAX_CABLE_THICKNESS, config.cableThickness(),
                value -> updateConfig(config.withCableThickness(value))));
        IntSlider clearanceSlider = new IntSlider(midX, panelTop + 172, midW, 20, "gui.roadbuilder.cable_clearance",
                RoadConfig.MIN_CABLE_CLEARANCE, RoadConfig.MAX_CABLE_CLEARANCE, config.cableClearance(),
                value -> updateConfig(config.withCableClearance(value)));
        clearanceSlider.setTooltip(Tooltip.create(Component.translatable("gui.roadbuilder.cable_clearance_tooltip")));
        addRenderableWidget(clearanceSlider);
        addRenderableWidget(new IntSlider(midX, panelTop + 194, midW, 20, "gui.roadbuilder.tower_width",
                RoadConfig.MIN_TOWER_WIDTH, RoadConfig.MAX_TOWER_WIDTH, config.towerWidth(),
                value -> updateConfig(config.withTowerWidth(value))));
        addRenderableWidget(new BronzeButton(
                midX, panelTop + 216, midW, 20, towerConeLabel(),
                button -> {
                    updateConfig(config.withTowerCone(!config.towerCone()));
                    button.setMessage(towerConeLabel());
                }));
    }

    /** Page Terrain : style de biome, terrassement et tunnel. */
    private void initTerrainPage() {
        // Snapshot used only for the initial labels and slider positions; click handlers read
        // `config.terrain()` again because this copy goes stale after the first edit.
        TerrainSettings t = config.terrain();
        int leftX = panelLeft + 10;
        int leftW = 140;
        Button styleButton = addRenderableWidget(new BronzeButton(
                leftX, panelTop + 18, leftW, 20, biomeStyleLabel(),
                button -> {
                    // Cycles the biome style and relabels in place; `render` reads the style each
                    // frame to grey out the surface and border palettes.
                    updateTerrain(s -> s.withBiomeStyle(s.biomeStyle().next()));
                    button.setMessage(biomeStyleLabel());
                }));
        styleButton.setTooltip(Tooltip.create(Component.translatable("gui.roadbuilder.biome_style_tooltip")));
        Button copyButton = addRenderableWidget(new BronzeButton(
                leftX, panelTop + 40, leftW, 20,
                Component.translatable("gui.roadbuilder.copy_biome_preset"),
                button -> {
                    // Copying replaces palettes and terrain style, so the whole page is rebuilt to
                    // show them.
                    copyBiomePreset();
                    rebuildWidgets();
                }));
        copyButton.setTooltip(Tooltip.create(Component.translatable("gui.roadbuilder.copy_biome_preset_tooltip")));
        Button terraformButton = addRenderableWidget(new BronzeButton(
                leftX, panelTop + 62, leftW, 20,
                onOffLabel("gui.roadbuilder.terraform", t.terraform()),
                button -> {
                    updateTerrain(s -> s.withTerraform(!s.terraform()));
                    // Reads the updated config, not the snapshot `t`, so the label matches the
                    // toggled value.
                    button.setMessage(onOffLabel("gui.roadbuilder.terraform", config.terrain().terraform()));
                }));
        terraformButton.setTooltip(Tooltip.create(Component.translatable("gui.roadbuilder.terraform_tooltip")));
        IntSlider reachSlider = new IntSlider(leftX, panelTop + 84, leftW, 20, "gui.roadbuilder.slope_reach",
                TerrainSettings.MIN_SLOPE_REACH, TerrainSettings.MAX_SLOPE_REACH, t.slopeReach(),
                value -> updateTerrain(s -> s.withSlopeReach(value)));
        reachSlider.setTooltip(Tooltip.create(Component.translatable("gui.roadbuilder.slope_reach_tooltip")));
        addRenderableWidget(reachSlider);
        IntSlider clearanceSlider = new IntSlider(leftX, panelTop + 106, leftW, 20, "gui.roadbuilder.clearance",
                TerrainSettings.MIN_CLEARANCE, TerrainSettings.MAX_CLEARANCE, t.clearance(),
                value -> updateTerrain(s -> s.withClearance(value)));
        clearanceSlider.setTooltip(Tooltip.create(Component.translatable("gui.roadbuilder.clearance_tooltip")));
        addRenderableWidget(clearanceSlider);
        Button dropsButton = addRenderableWidget(new BronzeButton(
                leftX, panelTop + 128, leftW, 20,
                onOffLabel("gui.roadbuilder.collect_drops", t.collectDrops()),
                button -> {
                    updateTerrain(s -> s.withCollectDrops(!s.collectDrops()));
                    button.setMessage(onOffLabel("gui.roadbuilder.collect_drops", config.terrain().collectDrops()));
                }));
        dropsButton.setTooltip(Tooltip.create(Component.translatable("gui.roadbuilder.collect_drops_tooltip")));

        int midX = panelLeft + 158;
        int midW = 130;
        Button tunnelButton = addRenderableWidget(new BronzeButton(
                midX, panelTop + 18, midW, 20, tunnelModeLabel(),
                button -> {
                    // Cycles the tunnel mode; `render` greys out the tunnel palette when the mode
                    // is NONE.
                    updateTerrain(s -> s.withTunnelMode(s.tunnelMode().next()));
                    button.setMessage(tunnelModeLabel());
                }));
        tunnelButton.setTooltip(Tooltip.create(Component.translatable("gui.roadbuilder.tunnel_tooltip")));
        addRenderableWidget(new IntSlider(midX, panelTop + 40, midW, 20, "gui.roadbuilder.tunnel_height",
                TerrainSettings.MIN_TUNNEL_HEIGHT, TerrainSettings.MAX_TUNNEL_HEIGHT, t.tunnelHeight(),
                value -> updateTerrain(s -> s.withTunnelHeight(value))));
        addRenderableWidget(new BronzeButton(
                midX, panelTop + 62, midW, 20, onOffLabel("gui.roadbuilder.tunnel_arched", t.tunnelArched()),
                button -> {
                    updateTerrain(s -> s.withTunnelArched(!s.tunnelArched()));
                    button.setMessage(onOffLabel("gui.roadbuilder.tunnel_arched", config.terrain().tunnelArched()));
                }));
        Button liningButton = addRenderableWidget(new BronzeButton(
                midX, panelTop + 84, midW, 20, onOffLabel("gui.roadbuilder.tunnel_lining", t.tunnelLining()),
                button -> {
                    updateTerrain(s -> s.withTunnelLining(!s.tunnelLining()));
                    button.setMessage(onOffLabel("gui.roadbuilder.tunnel_lining", config.terrain().tunnelLining()));
                }));
        liningButton.setTooltip(Tooltip.create(Component.translatable("gui.roadbuilder.tunnel_lining_tooltip")));
        IntSlider lightSlider = new IntSlider(midX, panelTop + 106, midW, 20, "gui.roadbuilder.light_spacing",
                TerrainSettings.MIN_LIGHT_SPACING, TerrainSettings.MAX_LIGHT_SPACING, t.lightSpacing(),
                value -> updateTerrain(s -> s.withLightSpacing(value)));
        // A light spacing of 0 is shown with its own label instead of the number.
        lightSlider.setZeroLabelKey("gui.roadbuilder.light_spacing_none");
        addRenderableWidget(lightSlider);
    }

    /**
     * Copie les palettes adaptées au biome sous le joueur (puis le preset RoadWeaver
     * du biome s'il existe) et passe le style de biome à {@code OFF}.
     */
    private void copyBiomePreset() {
        // Biome at the block the player is standing in.
        Holder<Biome> biome = this.minecraft.level.getBiome(this.minecraft.player.blockPosition());
        // With the style OFF, PAVED is used to pick the palettes; any other style is used as is.
        BiomeStyle style =
                config.terrain().biomeStyle() == BiomeStyle.OFF
                ? BiomeStyle.PAVED : config.terrain().biomeStyle();
        // D'abord le preset maison du biome, puis le preset RoadWeaver correspondant
        // (s'il existe) appliqué par-dessus : l'ordre compte.
        RoadConfig updated = config.withAllPalettes(
                BiomeRoadPresets.forBiome(biome, style));
        // If a RoadWeaver preset exists for the biome, it is applied on top of the palettes just
        // chosen, so its values win where both set something.
        Optional<PresetManager.RoadWeaverPreset> roadWeaver = PresetManager.roadWeaverPresetFor(biome);
        if (roadWeaver.isPresent()) {
            updated = roadWeaver.get().applyTo(updated);
        }
        // The style is set to OFF after copying so the copied surface and border palettes are no
        // longer greyed out in `render`.
        updated = updated.withTerrain(updated.terrain()
                .withBiomeStyle(BiomeStyle.OFF));
        // The whole result is stored and sent once, rather than after each step.
        updateConfig(updated);
        // Shown in the action bar; the RoadWeaver preset's name is appended only when one was
        // applied, otherwise an empty component fills the slot.
        this.minecraft.player.displayClientMessage(
                Component.translatable(
                        "msg.roadbuilder.biome_preset_copied", biomeName(biome),
                        roadWeaver.map(p -> Component
                                .literal(" (RoadWeaver : " + p.name() + ")"))
                                .orElse(Component.empty())),
                true);
    }

    /** Nom localisé d'un biome, pour les messages et le panneau d'info. */
    private static Component biomeName(Holder<Biome> biome) {
        // Builds a key such as "biome.minecraft.plains" from the biome's registry id; a holder
        // without a key shows "?".
        return biome.unwrapKey()
                .map(key -> Component
                        .translatable(Util.makeDescriptionId("biome", key.location())))
                .orElse(Component.literal("?"));
    }

    /** Libellé « on / off » coloré pour une bascule de réglage de terrain. */
    private Component onOffLabel(String key, boolean on) {
        // Wraps a translated on/off word, green for on and red for off, into the given label key.
        return Component.translatable(key,
                Component.translatable(on ? "gui.roadbuilder.on" : "gui.roadbuilder.off")
                        .withStyle(on ? ChatFormatting.GREEN : ChatFormatting.RED));
    }

    /**
     * Shows the current biome style, red when OFF and green otherwise.
     */
    private Component biomeStyleLabel() {
        BiomeStyle style = config.terrain().biomeStyle();
        return Component.translatable("gui.roadbuilder.biome_style",
                Component.translatable(style.translationKey())
                        .withStyle(style == BiomeStyle.OFF
                        ? ChatFormatting.RED : ChatFormatting.GREEN));
    }

    /**
     * Shows the current tunnel mode, red when NONE and green otherwise.
     */
    private Component tunnelModeLabel() {
        TunnelMode mode = config.terrain().tunnelMode();
        return Component.translatable("gui.roadbuilder.tunnel_toggle",
                Component.translatable(mode.translationKey())
                        .withStyle(mode == TunnelMode.NONE
                        ? ChatFormatting.RED : ChatFormatting.GREEN));
    }

    /**
     * Each tab starts at the top of its palette, since the old offset may not fit the new
     * palette's length.
     */
    private void switchTab(int tab) {
        activeTab = tab;
        paletteScroll = 0;
        updateRowButtons();
    }

    /**
     * Shows the current elevation mode by its translation key.
     */
    private Component modeLabel() {
        return Component.translatable("gui.roadbuilder.elevation",
                Component.translatable(config.elevation().translationKey()));
    }

    /**
     * On/off label for the border toggle, built from the current config.
     */
    private Component borderToggleLabel() {
        return Component.translatable("gui.roadbuilder.border_toggle",
                Component.translatable(config.borderEnabled() ? "gui.roadbuilder.on" : "gui.roadbuilder.off")
                        .withStyle(config.borderEnabled()
                                ? ChatFormatting.GREEN : ChatFormatting.RED));
    }

    /**
     * Shows the current bridge mode, red when NONE and green otherwise.
     */
    private Component bridgeToggleLabel() {
        return Component.translatable("gui.roadbuilder.bridge_toggle",
                Component.translatable(config.bridge().translationKey())
                        .withStyle(config.bridge() == BridgeMode.NONE
                                ? ChatFormatting.RED : ChatFormatting.GREEN));
    }

    /**
     * On/off label for the tower cone toggle, built from the current config.
     */
    private Component towerConeLabel() {
        return Component.translatable("gui.roadbuilder.tower_cone",
                Component.translatable(config.towerCone() ? "gui.roadbuilder.on" : "gui.roadbuilder.off")
                        .withStyle(config.towerCone() ? ChatFormatting.GREEN : ChatFormatting.RED));
    }

    /** Onglet bordure : « Bordure (off) » en rouge quand la bordure est désactivée. */
    private Component borderTabLabel() {
        // With the border on the tab shows the plain name; otherwise " (off)" is appended in red.
        if (config.borderEnabled()) {
            return Component.translatable("gui.roadbuilder.border");
        }
        return Component.translatable("gui.roadbuilder.border")
                .append(Component.literal(" (").withStyle(ChatFormatting.RED))
                .append(Component.translatable("gui.roadbuilder.off").withStyle(ChatFormatting.RED))
                .append(Component.literal(")").withStyle(ChatFormatting.RED));
    }

    /**
     * Requires `presetIndex` to be in range whenever the list is not empty, which the clamps in
     * `init` and `updatePresetButton` maintain.
     */
    private Component presetLabel() {
        return presets.isEmpty()
                ? Component.translatable("gui.roadbuilder.no_presets")
                : Component.literal(presets.get(presetIndex));
    }

    private void updatePresetButton() {
        // Re-clamps after the list changes, for example when a deletion leaves fewer presets than
        // the old index.
        presetIndex = Mth.clamp(presetIndex, 0, Math.max(0, presets.size() - 1));
        presetCycleButton.setMessage(presetLabel());
    }

    /** Masque/affiche les boutons selon le défilement, le contenu et la page d'inventaire. */
    private void updateRowButtons() {
        // With 8 entries, maxScroll is 8 - 5 = 3; each row's buttons are shown only when the row
        // has an entry, so a 2-entry palette shows two rows of buttons.
        List<WeightedBlock> palette = activePalette();
        int maxScroll = Math.max(0, palette.size() - PALETTE_ROWS_VISIBLE);
        paletteScroll = Mth.clamp(paletteScroll, 0, maxScroll);
        for (int row = 0; row < PALETTE_ROWS_VISIBLE; row++) {
            boolean visible = paletteScroll + row < palette.size();
            minusButtons[row].visible = visible;
            plusButtons[row].visible = visible;
            removeButtons[row].visible = visible;
        }
        // The arrows hide at either end, so scrolling past the ends is only possible through the
        // clamp above.
        paletteUpButton.visible = paletteScroll > 0;
        paletteDownButton.visible = paletteScroll < maxScroll;

        // Java integer division truncates toward zero, so 0 blocks gives (0 - 1) / 20 = 0, 20
        // blocks gives 19 / 20 = 0 and 21 blocks gives 1, which is the last page index.
        int maxPage = Math.max(0, (inventoryBlocks.size() - 1) / INV_PAGE_SIZE);
        invPage = Mth.clamp(invPage, 0, maxPage);
        invPrevButton.visible = invPage > 0;
        invNextButton.visible = invPage < maxPage;
    }

    // =================================================================
    //  Données
    // =================================================================

    /** Collecte les blocs distincts de l'inventaire joueur (palette possible). */
    private void collectInventoryBlocks() {
        // A LinkedHashMap keyed by item keeps the first stack of each block item in inventory
        // order and skips later duplicates.
        inventoryBlocks.clear();
        Map<Item, ItemStack> unique = new LinkedHashMap<>();
        // Scans the inventory's `items` list, so only the stacks held there are considered.
        for (ItemStack stack : this.minecraft.player.getInventory().items) {
            if (stack.getItem() instanceof BlockItem && !unique.containsKey(stack.getItem())) {
                unique.put(stack.getItem(), stack.copyWithCount(1));
            }
        }
        inventoryBlocks.addAll(unique.values());
    }

    /** Applique la config localement et l'envoie au serveur. */
    private void updateConfig(RoadConfig newConfig) {
        // Order matters only in that the local field is set first; the stack is updated only if it
        // still holds a remote, while the packet is sent in every case.
        config = newConfig;
        ItemStack stack = this.minecraft.player.getItemInHand(hand);
        if (stack.getItem() instanceof RoadRemoteItem) {
            stack.set(ModComponents.ROAD_CONFIG.get(), config);
        }
        PacketDistributor.sendToServer(new UpdateConfigPayload(hand, config));
    }

    /**
     * Any index other than the five named tabs falls back to the surface palette, matching
     * `setActivePalette` and `emptyPaletteKey`.
     */
    private List<WeightedBlock> activePalette() {
        return switch (activeTab) {
            case TAB_BORDER -> config.border();
            case TAB_PILLAR -> config.pillar();
            case TAB_CABLE -> config.cable();
            case TAB_HANGER -> config.hanger();
            case TAB_TUNNEL -> config.tunnel();
            default -> config.surface();
        };
    }

    /**
     * Writes the palette into the slot chosen by the active tab and stores the result through
     * `updateConfig`.
     */
    private void setActivePalette(List<WeightedBlock> palette) {
        updateConfig(switch (activeTab) {
            case TAB_BORDER -> config.withBorder(palette);
            case TAB_PILLAR -> config.withPillar(palette);
            case TAB_CABLE -> config.withCable(palette);
            case TAB_HANGER -> config.withHanger(palette);
            case TAB_TUNNEL -> config.withTunnel(palette);
            default -> config.withSurface(palette);
        });
        // The palette length may have changed, so scroll limits and row button visibility are
        // recomputed.
        updateRowButtons();
    }

    /**
     * The index comes from a row button plus the scroll offset, so it is checked against the
     * current palette size before use.
     */
    private void adjustWeight(int index, int delta) {
        List<WeightedBlock> palette = activePalette();
        if (index < 0 || index >= palette.size()) {
            return;
        }
        List<WeightedBlock> mutable = new ArrayList<>(palette);
        WeightedBlock entry = mutable.get(index);
        // Weights stay within 1..99: minus on a weight of 1 leaves 1, and plus on 99 leaves 99.
        mutable.set(index, entry.withWeight(Mth.clamp(entry.weight() + delta, 1, 99)));
        setActivePalette(mutable);
    }

    private void removeEntry(int index) {
        List<WeightedBlock> palette = activePalette();
        if (index < 0 || index >= palette.size()) {
            return;
        }
        // The palette is copied into a new list before removing, and the copy is what gets stored.
        List<WeightedBlock> mutable = new ArrayList<>(palette);
        mutable.remove(index);
        setActivePalette(mutable);
    }

    /** Ajoute un bloc à la palette active (ou incrémente son poids s'il y est). */
    private void addBlock(Block block) {
        // Blocks are matched by identity; a block already present gains 1 weight (capped at 99)
        // instead of a second entry.
        List<WeightedBlock> mutable = new ArrayList<>(activePalette());
        for (int i = 0; i < mutable.size(); i++) {
            if (mutable.get(i).block() == block) {
                mutable.set(i, mutable.get(i).withWeight(Math.min(99, mutable.get(i).weight() + 1)));
                setActivePalette(mutable);
                return;
            }
        }
        // When the palette already holds `RoadConfig.MAX_PALETTE` entries, a new block is ignored.
        if (mutable.size() < RoadConfig.MAX_PALETTE) {
            mutable.add(new WeightedBlock(block, 1));
            setActivePalette(mutable);
        }
    }

    /**
     * Layout anchors: the palette column starts 296 px into the panel, its rows 40 px down, and
     * the inventory grid 156 px down.
     */
    private int paletteX() {
        return panelLeft + 296;
    }

    private int paletteY() {
        return panelTop + 40;
    }

    private int inventoryY() {
        return panelTop + 156;
    }

    // =================================================================
    //  Rendu
    // =================================================================

    /** Consigne affichée quand la palette de l'onglet courant est vide. */
    private String emptyPaletteKey() {
        // Message shown in place of rows when the active tab's palette is empty.
        return switch (activeTab) {
            case TAB_BORDER -> "gui.roadbuilder.empty_border";
            case TAB_PILLAR -> "gui.roadbuilder.empty_pillar";
            case TAB_CABLE -> "gui.roadbuilder.empty_cable";
            case TAB_HANGER -> "gui.roadbuilder.empty_hanger";
            case TAB_TUNNEL -> "gui.roadbuilder.empty_tunnel";
            default -> "gui.roadbuilder.empty_palette";
        };
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Panneau bronze
        BronzeSkin.drawPanel(graphics, panelLeft, panelTop, PANEL_WIDTH, PANEL_HEIGHT);
        super.render(graphics, mouseX, mouseY, partialTick);

        graphics.drawCenteredString(this.font, this.title, panelLeft + PANEL_WIDTH / 2, panelTop + 6, BronzeSkin.TEXT_LIGHT);

        // Palette active
        List<WeightedBlock> palette = activePalette();
        // Any biome style other than OFF counts as automatic, which greys out the surface and
        // border palettes below.
        boolean biomeAuto = config.terrain().biomeStyle() != BiomeStyle.OFF;
        // Lignes grisées quand ce qu'elles règlent ne s'applique pas.
        boolean paletteInactive = (activeTab == TAB_BORDER && !config.borderEnabled())
                || (activeTab >= TAB_PILLAR && activeTab <= TAB_HANGER && config.bridge() == BridgeMode.NONE)
                || (activeTab == TAB_TUNNEL && config.terrain().tunnelMode() == TunnelMode.NONE)
                // Style de biome actif : les onglets Surface/Bordure sont grisés.
                || biomeAuto && (activeTab == TAB_SURFACE || activeTab == TAB_BORDER);
        if (!palette.isEmpty()) {
            // Sum of all weights, not just the visible rows, so the percentages describe the whole
            // palette.
            int total = 0;
            for (WeightedBlock wb : palette) {
                total += wb.weight();
            }
            for (int row = 0; row < PALETTE_ROWS_VISIBLE; row++) {
                int index = paletteScroll + row;
                if (index >= palette.size()) {
                    break;
                }
                WeightedBlock entry = palette.get(index);
                int rowY = paletteY() + row * PALETTE_ROW_HEIGHT;
                // Alternates two row shades by palette index, so the pattern stays fixed to
                // entries while scrolling.
                graphics.fill(paletteX(), rowY, paletteX() + 210, rowY + PALETTE_ROW_HEIGHT - 2,
                        index % 2 == 0 ? 0x38FFD9A8 : 0x1CFFD9A8);
                graphics.renderItem(new ItemStack(entry.block()), paletteX() + 1, rowY + 1);
                // Names are cut to 92 px so they end before the percentage and the row buttons.
                String name = font.plainSubstrByWidth(entry.block().getName().getString(), 92);
                graphics.drawString(font, name, paletteX() + 22, rowY + 5,
                        paletteInactive ? 0x9A8266 : BronzeSkin.TEXT_LIGHT);
                // Each weight as a rounded share of the total: weights 3 and 1 give 75% and 25%,
                // while three weights of 1 give 33% each, so the figures need not sum to 100.
                String percent = Math.round(100f * entry.weight() / Math.max(1, total)) + "%";
                // Right-aligned so the text ends at 152 px, just left of the minus button at 156.
                graphics.drawString(font, percent, paletteX() + 152 - font.width(percent), rowY + 5, 0xFFD75E);
            }
        } else {
            graphics.drawString(font, Component.translatable(emptyPaletteKey()),
                    paletteX(), paletteY() + 6, 0x9A8266);
        }

        // Grille d'inventaire
        graphics.drawString(font, Component.translatable("gui.roadbuilder.inventory"),
                paletteX(), inventoryY() - 10, BronzeSkin.TEXT_MUTED);
        // Draws at most 20 cells of the current page; the last page may be partly filled.
        int start = invPage * INV_PAGE_SIZE;
        for (int i = 0; i < INV_PAGE_SIZE && start + i < inventoryBlocks.size(); i++) {
            // Cell i of the page sits in column i % 10 and row i / 10, so i = 13 is column 3 of
            // the second row.
            int x = paletteX() + (i % INV_COLS) * CELL;
            int y = inventoryY() + (i / INV_COLS) * CELL;
            graphics.fill(x, y, x + CELL - 2, y + CELL - 2, 0x24FFD9A8);
            graphics.renderItem(inventoryBlocks.get(start + i), x + 2, y + 2);
        }

        // Indication du style de biome automatique.
        if (biomeAuto && (activeTab == TAB_SURFACE || activeTab == TAB_BORDER)) {
            graphics.drawString(font, Component.translatable("gui.roadbuilder.biome_auto_hint"),
                    paletteX(), panelTop + 206, 0xFFD75E);
        } else if (biomeAuto) {
            graphics.drawString(font, Component.translatable("gui.roadbuilder.biome_auto_hint_other"),
                    paletteX(), panelTop + 206, 0x9A8266);
        }

        // Rappel du biome sous le joueur (utile pour la copie de preset).
        if (page == PAGE_TERRAIN) {
            // Looked up every frame, so the text follows the player while the screen stays open.
            Holder<Biome> biome = this.minecraft.level.getBiome(this.minecraft.player.blockPosition());
            int infoX = panelLeft + 158;
            graphics.drawString(font, Component.translatable("gui.roadbuilder.biome_here"),
                    infoX, panelTop + 134, BronzeSkin.TEXT_MUTED);
            graphics.drawString(font, font.plainSubstrByWidth(
                    biomeName(biome).getString(), 130), infoX, panelTop + 145, BronzeSkin.TEXT_LIGHT);
            graphics.drawString(font, Component.translatable("gui.roadbuilder.family",
                    Component.translatable(BiomeFamily.of(biome).translationKey())),
                    infoX, panelTop + 156, 0xFFD75E);
            // Présence d'un preset RoadWeaver pour ce biome.
            PresetManager.roadWeaverPresetFor(biome)
                    .ifPresent(preset -> graphics.drawString(font, font.plainSubstrByWidth(
                            "RoadWeaver : " + preset.name(), 130), infoX, panelTop + 167, 0x8FD18F));
        }

        // Points
        graphics.drawString(font, Component.translatable("gui.roadbuilder.points",
                config.points().size(), RoadConfig.MAX_POINTS), paletteX(), panelTop + PANEL_HEIGHT - 42,
                BronzeSkin.TEXT_MUTED);

        // Tooltips (palette puis inventaire)
        int paletteHit = paletteRowAt(mouseX, mouseY);
        if (paletteHit >= 0 && paletteHit < palette.size() && mouseX < paletteX() + 150) {
            graphics.renderTooltip(this.font, new ItemStack(palette.get(paletteHit).block()), mouseX, mouseY);
        }
        int invHit = inventoryCellAt(mouseX, mouseY);
        if (invHit >= 0 && invHit < inventoryBlocks.size()) {
            graphics.renderTooltip(this.font, inventoryBlocks.get(invHit), mouseX, mouseY);
        }
    }

    @Override
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Volontairement vide : pas de fond plein écran.
    }

    /** Index (avec défilement) de la ligne de palette sous la souris, ou -1. */
    private int paletteRowAt(double mouseX, double mouseY) {
        // Covers the 210 px row width; rows above the list give a negative floor and return -1.
        if (mouseX < paletteX() || mouseX > paletteX() + 210) {
            return -1;
        }
        // For example, mouseY = paletteY + 45 gives row 2, so the result is paletteScroll + 2;
        // callers still check it against the palette size.
        int row = (int) Math.floor((mouseY - paletteY()) / PALETTE_ROW_HEIGHT);
        return row >= 0 && row < PALETTE_ROWS_VISIBLE ? paletteScroll + row : -1;
    }

    /** Index (avec pagination) de la case d'inventaire sous la souris, ou -1. */
    private int inventoryCellAt(double mouseX, double mouseY) {
        // `floor` rather than a plain cast keeps positions left of or above the grid negative, so
        // they are rejected below.
        int col = (int) Math.floor((mouseX - paletteX()) / CELL);
        int row = (int) Math.floor((mouseY - inventoryY()) / CELL);
        if (col < 0 || col >= INV_COLS || row < 0 || row >= INV_ROWS) {
            return -1;
        }
        // Rejects the 2-px gap after each 20-px cell: an offset of 45 px gives column 2 at 1 px
        // in, a hit, while 65 px gives column 2 at 21 px in, which returns -1.
        if (mouseX - paletteX() - col * CELL > CELL - 2 || mouseY - inventoryY() - row * CELL > CELL - 2) {
            return -1;
        }
        // Adds the page offset, so on page 1 the first cell maps to index 20; callers check it
        // against the list size.
        return invPage * INV_PAGE_SIZE + row * INV_COLS + col;
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Widgets get the click first, so the grid only sees clicks no button or field took.
        if (super.mouseClicked(mouseX, mouseY, button)) {
            return true;
        }
        int invHit = inventoryCellAt(mouseX, mouseY);
        // Only the left button adds a block; `inventoryBlocks` holds only stacks whose item is a
        // BlockItem, so the cast matches the scan in `collectInventoryBlocks`.
        if (invHit >= 0 && invHit < inventoryBlocks.size() && button == 0) {
            addBlock(((BlockItem) inventoryBlocks.get(invHit).getItem()).getBlock());
            return true;
        }
        return false;
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false keeps the game running in single player while the screen is open.
        return false;
    }

    /** Slider entier avec libellé traduit et libellé spécial optionnel à 0. */
    private class IntSlider extends AbstractSliderButton {
        private final String translationKey;
        private final int min;
        private final int max;
        private final IntConsumer setter;
        private String zeroLabelKey;

        IntSlider(int x, int y, int width, int height, String translationKey,
                  int min, int max, int initial, IntConsumer setter) {
            // The starting fraction places the initial value in the range: min 1, max 9 and
            // initial 5 give (5 - 1) / 8 = 0.5.
            super(x, y, width, height, Component.empty(), (double) (initial - min) / (max - min));
            this.translationKey = translationKey;
            this.min = min;
            this.max = max;
            this.setter = setter;
            // The parent was given an empty message, so the label is built once here.
            this.updateMessage();
        }

        /**
         * Setting the key refreshes the label at once, so a slider created at 0 shows the special
         * text immediately.
         */
        void setZeroLabelKey(String key) {
            this.zeroLabelKey = key;
            this.updateMessage();
        }

        private int intValue() {
            // Rounds to the nearest integer: with min 1 and max 9, a fraction of 0.56 gives 1 +
            // 4.48 = 5.48, which rounds to 5.
            return (int) Math.round(min + this.value * (max - min));
        }

        @Override
        protected void updateMessage() {
            // The special label replaces the number only when the value is exactly 0 and a key was
            // set; otherwise the integer is passed as the translation argument.
            Object arg = intValue() == 0 && zeroLabelKey != null
                    ? Component.translatable(zeroLabelKey) : intValue();
            this.setMessage(Component.translatable(translationKey, arg));
        }

        @Override
        protected void applyValue() {
            // Sends the rounded value through the setter, which calls `updateConfig`, so each
            // slider movement stores and sends a config update.
            setter.accept(intValue());
        }

        @Override
        public void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
            // Dessiné à la main : piste sombre et curseur bronze.
            int x = this.getX();
            // Fills the track, then draws dark top and left edges and light bottom and right
            // edges, one pixel each.
            int y = this.getY();
            graphics.fill(x, y, x + this.width, y + this.height, 0xFF32241A);     // piste / vide
            graphics.fill(x, y, x + this.width, y + 1, 0xFF241812);               // bord haut sombre
            graphics.fill(x, y, x + 1, y + this.height, 0xFF241812);              // bord gauche
            graphics.fill(x, y + this.height - 1, x + this.width, y + this.height, 0xFF9C6B38); // bord bas clair
            graphics.fill(x + this.width - 1, y, x + this.width, y + this.height, 0xFF9C6B38);  // bord droit
            // Curseur bronze
            int handleX = x + 1 + (int) (this.value * (this.width - 10));
            // The handle gets a lighter fill while hovered or focused.
            int handleBg = this.isHoveredOrFocused() ? 0xFF7A4E28 : 0xFF5C3B1E;
            graphics.fill(handleX, y + 1, handleX + 8, y + this.height - 1, handleBg);
            graphics.fill(handleX, y + 1, handleX + 8, y + 2, 0xFFD9915B);                       // reflet haut
            graphics.fill(handleX, y + this.height - 2, handleX + 8, y + this.height - 1, 0xFF241812); // ombre bas
            // The label scrolls if it is wider than the slider, with a 2-px margin on each side.
            this.renderScrollingString(graphics, RemoteScreen.this.font, 2, 0xFFF2DCBB); // libellé
        }
    }
}
