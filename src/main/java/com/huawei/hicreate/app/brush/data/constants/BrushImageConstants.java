/*
 * Maps brush names to the string resource ids used to show them. A second map gives each texture
 * name a shared resource id plus a member number. Both maps are built once, when the class loads,
 * using double-brace initialization. They are read by plain key lookup, so a key must match the
 * stored name exactly, including case and spacing.
 */
package com.huawei.hicreate.app.brush.data.constants;

import android.util.Pair;

import com.huawei.hicreate.R;

import java.util.HashMap;
import java.util.Map;

/**
 * store brush name and its display name resource
 *
 */
public class BrushImageConstants {
    /**
     * Keys are brush names exactly as they are matched, and values are R.string ids. HashMap.get
     * returns null for a name not listed here, so an unknown or differently cased name yields no
     * resource. Several keys share one id: for example, "Point halo" and "Reticulate - 2" both
     * give point_halo. Because of this, the map cannot be inverted to recover a unique brush name
     * from a resource.
     */
    public static final Map<String, Integer> brushNameResources =
            new HashMap<String, Integer>() {
                {
                    // The resource name often differs from the key text, here "2B pencil" to
                    // two_b_pencil. Lookup compares only the key, so renaming a key or a resource
                    // must be done as a pair.
                    put("2B pencil", R.string.two_b_pencil);
                    put("6B Pencil", R.string.six_b_pencil);
                    put("Apricot Tong", R.string.apricot_tong);
                    put("Bamboo tube", R.string.bamboo_tube);
                    put("Blade abstract", R.string.blade_abstract);
                    put("Burns", R.string.burns);
                    put("Carbon strip", R.string.carbon_strip);
                    put("Clear ink", R.string.clear_ink);
                    put("Coke ink hook line", R.string.coke_ink_hook_line);
                    put("Cortex", R.string.cortex);
                    put("Crescent moon", R.string.crescent_moon);
                    put("Crossed Lines", R.string.crossed_lines);
                    put("Crumbs", R.string.crumbs);
                    put("Dead pen", R.string.dead_pen);
                    put("Detail brushes", R.string.detail_brush);
                    put("Dot Cluster", R.string.dot_cluster);
                    put("Dots", R.string.dots);
                    put("Dry white", R.string.dry_white);
                    put("Drying mechanism", R.string.drying_mechanism);
                    put("Extremely Fine", R.string.extremely_fine);
                    put("Factual", R.string.factual);
                    put("Falling Sakura", R.string.falling_sakura);
                    // The display resource is chosen independently of the key: "Fan shaped pen"
                    // resolves to cow_ear_brush. Similar remappings follow for "Halo", "Light and
                    // shadow" and "Plastic brush".
                    put("Fan shaped pen", R.string.cow_ear_brush);
                    put("Fine Sand", R.string.fine_sand);
                    put("Fine Tip Ink", R.string.fine_tip_ink);
                    put("Flat coating", R.string.flat_coating);
                    put("Flat tipped pencil", R.string.flat_tipped_pencil);
                    put("Freehand smudge", R.string.freehand_smudge);
                    put("Granular abstract", R.string.granular_abstract);
                    // Shares hair_strands with the "Hair strands" entry further down, so both
                    // names show the same label.
                    put("Hair brush", R.string.hair_strands);
                    put("Halo", R.string.neon);
                    put("HB Pencil", R.string.hb_pencil);
                    put("Heavy smoke", R.string.heavy_smoke);
                    put("High oiliness", R.string.high_oiliness);
                    put("Ink line", R.string.ink_line);
                    put("Ink Texture", R.string.ink_texture);
                    put("Leaf style", R.string.leaf_style);
                    put("Light and shadow", R.string.shine);
                    put("Line smear", R.string.line_smear);
                    put("Marker Pen", R.string.marker_pen);
                    put("Marking pen", R.string.marking_pen);
                    put("Martian", R.string.martian);
                    put("Misting", R.string.misting);
                    put("Misty Rain", R.string.misty_rain);
                    put("Mosaic", R.string.mosaic);
                    put("Moss", R.string.moss);
                    put("Mottled", R.string.mottled);
                    put("Mottled brush strokes", R.string.mottled_brush_strokes);
                    put("Mystery", R.string.mystery);
                    put("Needle Tube Pen", R.string.needle_tube_pen);
                    put("Noise Particle", R.string.noise_particle);
                    put("Oil Painting Doodle", R.string.oil_painting_doodle);
                    put("Oil Painting Paving", R.string.oil_painting_paving);
                    put("Oil particles", R.string.oil_particles);
                    put("Painting Pen", R.string.painting_pen);
                    put("Plastic brush", R.string.plastic_pipe);
                    put("Point halo",R.string.point_halo);
                    put("Pressure Hard Edge Circle", R.string.pressure_hard_edge_circle);
                    put("Pressure Soft Edge Circle", R.string.pressure_soft_edge_circle);
                    put("Raining", R.string.raining);
                    put("Roll Brush", R.string.roll_brush);
                    put("Scraper painting", R.string.scraper_painting);
                    put("Scratches", R.string.scratches);
                    put("Shallow mark", R.string.shallow_mark);
                    put("Sheng-xuan pen", R.string.sheng_xuan_brushstroke);
                    put("Short hair", R.string.short_hair);
                    put("Side-edge crinkle pen", R.string.side_edge_crinkle_pen);
                    put("Sketch line", R.string.sketch_line);
                    // The three numbered Smudging entries resolve to unrelated resources, and
                    // "Smudging - 1" shares its id with "Rough color block" below.
                    put("Smudging - 1", R.string.rough_color_block_smudge);
                    put("Smudging - 2", R.string.smudging);
                    put("Smudging - 3", R.string.flying_catkins);
                    put("Snowing", R.string.snowing);
                    put("Spray gun - fine", R.string.spray_gun_fine);
                    put("Spray gun - medium", R.string.spray_gun_medium);
                    put("Stars shine", R.string.stars_shine);
                    put("Stone grain", R.string.stone_grain);
                    put("Stratify mechanism", R.string.stratify_mechanism);
                    put("Streamers", R.string.streamers);
                    put("Sumo", R.string.sumo);
                    put("Texture scraper", R.string.texture_scraper);
                    put("Virtual focus", R.string.virtual_focus);
                    put("Water flow - strong", R.string.water_flow_strong);
                    put("Water ink pen", R.string.water_ink_pen_mark);
                    put("Water Trail", R.string.water_trail);
                    put("Watercolor Brush Fine", R.string.watercolor_brush_fine);
                    put("Watercolor Splash", R.string.watercolor_splash);
                    put("Wet flow", R.string.wet_flow);
                    put("Wet Mix Pen", R.string.wet_mix_pen);
                    // Wetting brush - 1 and - 2 map to mountain_bone and dot_style; the suffix
                    // number gives no link between key and resource.
                    put("Wetting brush - 1", R.string.mountain_bone);
                    put("Wetting brush - 2", R.string.dot_style);
                    put("Bamboo Rhyme", R.string.bamboo_rhyme);
                    put("Canvas bristle pen", R.string.canvas_bristle_pen);
                    put("Cloth pattern", R.string.cloth_brush_stroke);
                    put("Conventional Scraper", R.string.conventional_scraper);
                    put("Electric arc", R.string.electric_arc);
                    put("Fairy dust", R.string.fairy_dust);
                    put("Fluff", R.string.fluff);
                    put("Freehand dry pen", R.string.freehand_dry_pen);
                    put("Freshwater Color", R.string.freshwater_color);
                    put("Hair strands", R.string.hair_strands);
                    put("Ink Seepage", R.string.ink_seepage);
                    put("Ink wet", R.string.ink_wet);
                    put("Pencil Hard", R.string.pencil_hard);
                    put("Rain And Snow", R.string.rain_and_snow);
                    // The Reticulate series reuses ids that other keys already map to: - 2, - 3
                    // and - 7 give the same labels as "Point halo", "Dot Cluster" and "Crossed
                    // Lines".
                    put("Reticulate - 1", R.string.patience);
                    put("Reticulate - 2", R.string.point_halo);
                    put("Reticulate - 3", R.string.dot_cluster);
                    put("Reticulate - 4", R.string.speckles);
                    put("Reticulate - 5", R.string.ink_and_wash_vertical);
                    put("Reticulate - 6", R.string.ink_and_wash_horizontal);
                    put("Reticulate - 7", R.string.crossed_lines);
                    put("Rough color block", R.string.rough_color_block_smudge);
                    put("Scraper Background", R.string.scraper_background);
                    // Lookup is case-sensitive, so this "Splatter" and the lowercase "splatter"
                    // below are two separate keys that both resolve to the same resource.
                    put("Splatter", R.string.splatter);
                    put("Spray gun", R.string.spray_gun_coarse);
                    put("Water color flowing", R.string.water_color_flowing);
                    put("Water color spray", R.string.water_color_spray);
                    put("Water seepage", R.string.water_seepage);
                    put("Wet brush strokes", R.string.wet_brush_strokes);
                    put("Grids", R.string.grids);
                    put("Twill", R.string.twill);
                    put("Vertical stripes", R.string.vertical_stripes);
                    put("Diwani", R.string.diwani);
                    put("Free Style", R.string.free_style);
                    put("Ruqaa", R.string.ruqaa);
                    put("Thuluth", R.string.thuluth);
                    // From here on, the keys are lowercase snake_case names. Callers must pass
                    // this exact form, since the key is not normalised before lookup.
                    put("heavy_water_stain", R.string.heavy_water_stain);
                    put("sprinkle", R.string.sprinkle);
                    put("branches", R.string.branches);
                    put("ink_explosion", R.string.ink_explosion);
                    put("ink_spillage", R.string.ink_spillage);
                    put("ink_splash", R.string.ink_splash);
                    put("leafs", R.string.leafs);
                    put("letters", R.string.letters);
                    put("numbers", R.string.numbers);
                    put("rifts", R.string.rifts);
                    put("sandblasting", R.string.sandblasting);
                    put("splatter", R.string.splatter);
                    put("spraying", R.string.spraying);
                    put("tree_leaf", R.string.tree_leafs);
                    put("weeds", R.string.weeds);
                }
            };
    /**
     * Maps a texture name to a pair: the first value is a string resource id shared by a whole
     * family, and the second is the member number within it. For example, "pollock_3" gives
     * (pollock_x, 3). As with the other map, names not listed return null from get.
     */
    public static final Map<String, Pair<Integer, Integer>> textureResourcePairs =
            new HashMap<String, Pair<Integer, Integer>>() {
                {
                    // The four pollock entries all carry the same resource id and differ only in
                    // the number, 1 through 4, so the number is what tells them apart.
                    put("pollock_1", new Pair<>(R.string.pollock_x, 1));
                    put("pollock_2", new Pair<>(R.string.pollock_x, 2));
                    put("pollock_3", new Pair<>(R.string.pollock_x, 3));
                    put("pollock_4", new Pair<>(R.string.pollock_x, 4));
                    // The wet_texture family has two members, numbered 1 and 2, under the shared
                    // wet_texture_x id.
                    put("wet_texture_1", new Pair<>(R.string.wet_texture_x, 1));
                    put("wet_texture_2", new Pair<>(R.string.wet_texture_x, 2));
                }
            };
}
