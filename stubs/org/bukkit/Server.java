// Stand-in for the Paper server and its console.
package org.bukkit;

import java.io.*;
import java.util.*;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;
import net.milkbowl.vault.economy.Economy;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

/**
 * A class here with test helpers and a console loop; Bukkit's Server is an interface.
 */
public class Server {
    private final File pluginsFolder;
    private final PluginManager pluginManager = new PluginManager();
    private final ServicesManager servicesManager = new ServicesManager();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, Player> players = new HashMap<>();
    private final Map<BukkitRunnable, long[]> tasks = new LinkedHashMap<>(); // next tick, period
    private long currentTick;

    public Server(File pluginsFolder, Economy economy) {
        this.pluginsFolder = pluginsFolder;
        if (economy != null) servicesManager.register(Economy.class, economy);
        Bukkit.setServer(this);
    }

    public PluginManager getPluginManager() { return pluginManager; }
    public ServicesManager getServicesManager() { return servicesManager; }
    public File getPluginsFolder() { return pluginsFolder; }
    public PluginCommand getPluginCommand(String name) { return commands.get(name); }
    public Player player(String name) { return players.computeIfAbsent(name, Player::new); }
    public static String plain(Component text) { return PlainTextComponentSerializer.plainText().serialize(text); }

    @SuppressWarnings("unchecked")
    public JavaPlugin loadPlugin() throws Exception {
        Map<String, Object> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
        for (String name : ((Map<String, Object>) description.get("commands")).keySet()) commands.put(name, new PluginCommand());
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, (String) description.get("name"));
        return plugin;
    }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split("\\s+");
        PluginCommand command = commands.get(words[0]);
        if (command == null || command.getExecutor() == null) {
            sender.sendMessage("Unknown command.");
            return false;
        }
        // A false result is only returned; Bukkit's PluginCommand would also send the command's
        // usage message.
        return command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public void schedule(BukkitRunnable task, long delay, long period) { tasks.put(task, new long[] {currentTick + delay, period}); }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            currentTick++;
            new ArrayList<>(tasks.keySet()).forEach(task -> {
                long[] next = tasks.get(task);
                if (task.isCancelled() || next[0] > currentTick) return;
                task.run();
                // A zero period ends the task after one run, which is how runTaskLater fires once;
                // Bukkit treats a zero timer period as one tick.
                if (next[1] > 0) next[0] = currentTick + next[1];
                else tasks.remove(task);
            });
            tasks.keySet().removeIf(BukkitRunnable::isCancelled);
        }
    }

    public InventoryClickEvent click(Player player, int slot) throws Exception {
        Inventory top = player.getOpenInventory().getTopInventory();
        InventoryClickEvent event = new InventoryClickEvent(player, top, slot);
        pluginManager.callEvent(event);
        // An uncancelled click just empties the slot, where Bukkit would carry out the click's
        // action.
        if (!event.isCancelled()) top.setItem(slot, null);
        return event;
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] [%3$s] %5$s%n");
        Economy economy = Arrays.asList(args).contains("--no-economy") ? null : new Economy();
        Server server = new Server(new File("plugins"), economy);
        JavaPlugin plugin = server.loadPlugin();
        server.pluginManager.enablePlugin(plugin);
        Scanner in = new Scanner(System.in);
        for (String line; in.hasNextLine() && !(line = in.nextLine().trim()).equals("stop"); ) {
            String[] w = line.split("\\s+");
            try {
                if (line.startsWith("/")) server.dispatchCommand(text -> System.out.println("[console] " + text), line.substring(1));
                else if (w[0].equals("give")) economy.depositPlayer(server.player(w[1]), Double.parseDouble(w[2]));
                else if (w[0].equals("balance")) System.out.println(w[1] + ": " + economy.getBalance(server.player(w[1])));
                else if (w[0].equals("tick")) server.tick(Integer.parseInt(w[1]));
                else if (w.length > 1 && w[1].startsWith("/")) server.dispatchCommand(server.player(w[0]), line.substring(line.indexOf('/') + 1));
                else if (w[1].equals("click")) System.out.println(server.click(server.player(w[0]), Integer.parseInt(w[2])).isCancelled() ? "click cancelled" : "item taken");
                else if (w[1].equals("close")) server.player(w[0]).closeInventory();
                else if (w[1].equals("view")) {
                    Inventory top = server.player(w[0]).getOpenInventory().getTopInventory();
                    System.out.println(plain(top.title()));
                    for (int slot = 0; slot < top.getSize(); slot++)
                        if (top.getItem(slot) != null) System.out.println(slot + " " + top.getItem(slot).getType() + " " + plain(top.getItem(slot).getItemMeta().displayName()));
                } else throw new IllegalArgumentException();
            } catch (Exception e) {
                if (!line.isEmpty()) System.out.println("Failed: " + line + " (" + e + ")");
            }
        }
        server.pluginManager.disablePlugin(plugin);
    }
}
