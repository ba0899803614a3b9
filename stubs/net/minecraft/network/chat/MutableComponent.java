// Stand-in for Minecraft's MutableComponent, rendered through assets/*/lang/en_us.json.
package net.minecraft.network.chat;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

public class MutableComponent implements Component {
    private static Map<String, String> language;
    private final String text;
    private final boolean translatable;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String text, boolean translatable, Object... args) {
        this.text = text;
        this.translatable = translatable;
        this.args = args;
    }

    /**
     * The formatting is ignored and the component is returned unchanged in this stub, while
     * Minecraft applies it to the component's style.
     */
    public MutableComponent m_130940_(ChatFormatting format) { return this; }

    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder(translatable ? String.format(language().getOrDefault(text, text),
                Arrays.stream(args).map(arg -> arg instanceof Component c ? c.getString() : arg).toArray()) : text);
        siblings.forEach(sibling -> out.append(sibling.getString()));
        return out.toString();
    }

    private static synchronized Map<String, String> language() {
        if (language == null) {
            language = new HashMap<>();
            for (Resource file : new ResourceManager("assets").m_214159_("lang", id -> id.m_135815_().endsWith("/en_us.json")).values()) {
                try (Reader reader = new InputStreamReader(file.open(), StandardCharsets.UTF_8)) {
                    new Gson().fromJson(reader, JsonObject.class).entrySet().forEach(e -> language.put(e.getKey(), e.getValue().getAsString()));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
        return language;
    }
}
