// Stand-in for the game itself (not the real game/loader): loads the mod once as the loader would, then makes worlds and drives both sides.
package standin;

import java.lang.reflect.Constructor;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class Game {
    static { // the bus logs through log4j-api; without this it complains that log4j-core is missing
        if (System.getProperty("log4j2.loggerContextFactory") == null)
            System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
    }

    /** The mod event bus handed to the mod's constructor. */
    public static final IEventBus MOD_BUS = BusBuilder.builder().build();
    /** HUD layers registered through RegisterGuiLayersEvent, in draw order. */
    public static final Map<ResourceLocation, LayeredDraw.Layer> GUI_LAYERS = new LinkedHashMap<>();
    /** The constructed @Mod instance (null until the first start()). */
    public static Object mod;
    /** The world made by the last start(); PacketDistributor delivers to its server player. */
    public static Game current;

    public final ServerLevel server = new ServerLevel();
    public final ClientLevel level = new ClientLevel(server);
    public final ServerPlayer serverPlayer = new ServerPlayer(server);
    public final LocalPlayer player = new LocalPlayer(level);
    public final Minecraft minecraft = Minecraft.getInstance();

    private Game() {
        minecraft.level = level;
        minecraft.player = player;
        minecraft.screen = null;
        minecraft.options.hideGui = false;
        if (minecraft.getDebugOverlay().showDebugScreen()) minecraft.getDebugOverlay().toggleOverlay();
    }

    public static synchronized Game start() {
        if (mod == null) {
            try {
                load();
            } catch (Exception e) {
                throw new IllegalStateException("Loading the mod failed", e);
            }
        }
        return current = new Game();
    }

    private static void load() throws Exception {
        List<Class<?>> classes = scan(modRoot());
        for (Class<?> c : classes) {
            Mod m = c.getAnnotation(Mod.class);
            if (m == null) continue;
            Constructor<?> ctor = c.getConstructors()[0];
            ModContainer container = new ModContainer(m.value()) {};
            Object[] args = Stream.of(ctor.getParameterTypes()).map(t -> t == IEventBus.class ? MOD_BUS
                    : t == ModContainer.class ? container : t == Dist.class ? Dist.CLIENT : null).toArray();
            mod = ctor.newInstance(args);
        }
        if (mod == null) throw new IllegalStateException("No @Mod class found");
        for (Class<?> c : classes) {
            EventBusSubscriber s = c.getAnnotation(EventBusSubscriber.class);
            // The dist list and modid are ignored, so every subscriber is registered, unlike FML,
            // which skips classes not meant for the running side.
            if (s != null) (s.bus() == EventBusSubscriber.Bus.MOD ? MOD_BUS : NeoForge.EVENT_BUS).register(c);
        }
        // Only these four registries get a RegisterEvent, so entries for any other registry never
        // bind, unlike the loader, which fires one per registry.
        MOD_BUS.post(new RegisterEvent(Registries.BLOCK, BuiltInRegistries.BLOCK));
        MOD_BUS.post(new RegisterEvent(Registries.ITEM, BuiltInRegistries.ITEM));
        MOD_BUS.post(new RegisterEvent(Registries.DATA_COMPONENT_TYPE, BuiltInRegistries.DATA_COMPONENT_TYPE));
        MOD_BUS.post(new RegisterEvent(Registries.CREATIVE_MODE_TAB, BuiltInRegistries.CREATIVE_MODE_TAB));
        MOD_BUS.post(new RegisterPayloadHandlersEvent());
        MOD_BUS.post(new RegisterKeyMappingsEvent(Minecraft.getInstance().options));
        MOD_BUS.post(new RegisterGuiLayersEvent(GUI_LAYERS));
    }

    /** Where the mod's classes live: beside its META-INF/neoforge.mods.toml, else beside this host. */
    private static Path modRoot() throws Exception {
        URL toml = Game.class.getClassLoader().getResource("META-INF/neoforge.mods.toml");
        if (toml == null) return Path.of(Game.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        String s = toml.toString();
        return s.startsWith("jar:") ? Path.of(URI.create(s.substring(4, s.indexOf("!/")))) : Path.of(toml.toURI()).getParent().getParent();
    }

    private static List<Class<?>> scan(Path root) throws Exception {
        Path base = Files.isDirectory(root) ? root : FileSystems.newFileSystem(root).getPath("/");
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(base)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                String name = base.relativize(p).toString().replace('\\', '/');
                if (!name.endsWith(".class") || name.endsWith("-info.class") || name.startsWith("net/minecraft/")
                        || name.startsWith("net/neoforged/") || name.startsWith("com/mojang/") || name.startsWith("standin/")) continue;
                classes.add(Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, Game.class.getClassLoader()));
            }
        }
        return classes;
    }

    /** Puts the stack in the server player's selected slot and syncs the client. */
    public void give(ItemStack stack) {
        Inventory inv = serverPlayer.getInventory();
        inv.items.set(inv.selected, stack);
        syncInventory();
    }

    /** Sets sneaking on both players (the client tells the server). */
    public void sneak(boolean sneaking) {
        player.setShiftKeyDown(sneaking);
        serverPlayer.setShiftKeyDown(sneaking);
    }

    /** Right click on the top face of a block: per hand, the client's item then the server's, until one acts. */
    public InteractionResult useOn(BlockPos pos) {
        BlockHitResult hit = new BlockHitResult(new Vec3(pos.getX() + 0.5, pos.getY() + 1, pos.getZ() + 0.5), Direction.UP, pos, false);
        for (InteractionHand hand : InteractionHand.values()) {
            if (player.getItemInHand(hand).isEmpty()) continue;
            // Goes straight to Item.useOn on both sides; the game would first post RightClickBlock
            // and try the block's own use.
            InteractionResult result = player.getItemInHand(hand).getItem().useOn(new UseOnContext(player, hand, hit));
            serverPlayer.getItemInHand(hand).getItem().useOn(new UseOnContext(serverPlayer, hand, hit));
            if (result != InteractionResult.PASS) return result;
        }
        return InteractionResult.PASS;
    }

    /** Right click in the air: per hand, the client's Item.use then the server's, until one acts. */
    public InteractionResult useInAir() {
        for (InteractionHand hand : InteractionHand.values()) {
            if (player.getItemInHand(hand).isEmpty()) continue;
            InteractionResult result = use(level, player, hand);
            use(server, serverPlayer, hand);
            if (result != InteractionResult.PASS) return result;
        }
        return InteractionResult.PASS;
    }

    private static InteractionResult use(Level level, Player p, InteractionHand hand) {
        ItemStack stack = p.getItemInHand(hand);
        InteractionResultHolder<ItemStack> holder = stack.getItem().use(level, p, hand);
        if (holder.getObject() != stack) p.setItemInHand(hand, holder.getObject());
        return holder.getResult();
    }

    /** Left click on a block: LeftClickBlock(START) on the client, then on the server, which breaks the block unless cancelled. */
    public boolean leftClickBlock(BlockPos pos) {
        var action = PlayerInteractEvent.LeftClickBlock.Action.START;
        if (NeoForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(player, pos, Direction.UP, action)).isCanceled()) return false;
        if (NeoForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(serverPlayer, pos, Direction.UP, action)).isCanceled()) return false;
        // The block goes on START whatever the game mode, unlike the game, where survival breaking
        // progresses over several ticks of holding.
        return server.removeBlock(pos, false);
    }

    /** Left click in the air: LeftClickEmpty, posted on the client only. */
    public void leftClickAir() {
        NeoForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickEmpty(player));
    }

    /** Queues one press of the mapping's key. */
    public void press(KeyMapping key) {
        KeyMapping.click(key.getKey());
    }

    /** One game tick: game time + 1, server inventory copied to the client, ClientTickEvent.Pre and .Post. */
    public void tick() {
        // Only client tick events are posted; the game also posts server, level and player tick
        // events, which never fire here.
        server.setGameTime(server.getGameTime() + 1);
        syncInventory();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    private void syncInventory() {
        Inventory from = serverPlayer.getInventory(), to = player.getInventory();
        copy(from.items, to.items);
        copy(from.armor, to.armor);
        copy(from.offhand, to.offhand);
        to.selected = from.selected;
    }

    private static void copy(NonNullList<ItemStack> from, NonNullList<ItemStack> to) {
        for (int i = 0; i < from.size(); i++) to.set(i, from.get(i).copy());
    }

    /** One frame: the world stages (counts reset first), then every GUI layer, then the open screen. */
    public GuiGraphics renderFrame() {
        var buffers = minecraft.renderBuffers().bufferSource();
        buffers.vertices.clear();
        minecraft.getBlockRenderer().renderedBlocks = 0;
        Camera camera = new Camera(player.getEyePosition());
        for (RenderLevelStageEvent.Stage stage : RenderLevelStageEvent.Stage.ALL) {
            PoseStack pose = new PoseStack();
            NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, pose, camera));
            if (!pose.clear()) throw new IllegalStateException("Unbalanced pushPose at " + stage);
        }
        GuiGraphics graphics = new GuiGraphics(minecraft, buffers);
        for (LayeredDraw.Layer layer : GUI_LAYERS.values()) layer.render(graphics, DeltaTracker.ZERO);
        if (minecraft.screen != null) minecraft.screen.render(graphics, -1, -1, 0.0F);
        if (!graphics.pose().clear()) throw new IllegalStateException("Unbalanced pushPose in the GUI");
        return graphics;
    }
}
