/*
 * Shuffles a fixed list of drawable resource IDs into a random order and exposes the shuffled
 * array through a static getter. Calling getInstance constructs a new object, whose constructor
 * shuffles that object's own picIds array and stores a reference to it in the static randomPicsIds
 * field. getRandomPhotoIntArray then returns that reference. It returns null until getInstance has
 * been called at least once, and each later getInstance call replaces the stored array with a
 * freshly shuffled one.
 */
package com.selvalio.charades;

import android.content.Context;

import java.util.Random;

public class RandomPhotoGenerator {
    /**
     * Holds the object built by the most recent getInstance call; it is overwritten on every call.
     */
    private static RandomPhotoGenerator instance;

    /**
     * Holds the application-level context rather than the context passed in, so this object does
     * not keep a reference to whichever component created it.
     */
    private Context context;

    /**
     * The full pool of picture IDs in a fixed starting order. Being an instance field, each new
     * object starts from this order and then shuffles this same array in place in
     * generateRandomArray, so the array itself ends up randomized and is what callers receive.
     * Adding a picture only needs its R.drawable entry appended here, since the shuffle works from
     * picIds.length.
     */
    private int[] picIds = new int[]{R.drawable.airplane, R.drawable.ambulance, R.drawable.angry,
            R.drawable.apple, R.drawable.astronaut, R.drawable.ax, R.drawable.baby, R.drawable.bag,
            R.drawable.ball, R.drawable.ballet, R.drawable.balloon, R.drawable.banana,
            R.drawable.baseball, R.drawable.basketball, R.drawable.bat, R.drawable.bath,
            R.drawable.beach, R.drawable.bear, R.drawable.bed, R.drawable.bee, R.drawable.bell,
            R.drawable.belt, R.drawable.bike, R.drawable.blanket, R.drawable.blocks, R.drawable.boat,
            R.drawable.book, R.drawable.bottle, R.drawable.bow_and_arrow, R.drawable.bowling,
            R.drawable.boxing, R.drawable.brush_hair, R.drawable.brush_teeth, R.drawable.bus,
            R.drawable.butterfly, R.drawable.button, R.drawable.cake, R.drawable.camel,
            R.drawable.camera, R.drawable.candle, R.drawable.car, R.drawable.castle, R.drawable.cat,
            R.drawable.catching, R.drawable.chair, R.drawable.chicken, R.drawable.chips,
            R.drawable.christmas_tree, R.drawable.climb, R.drawable.clock, R.drawable.clothes,
            R.drawable.cloud, R.drawable.coffee, R.drawable.computer, R.drawable.cook,
            R.drawable.crab, R.drawable.crane, R.drawable.crocodile7alligator, R.drawable.crown,
            R.drawable.cry, R.drawable.cup, R.drawable.dance, R.drawable.dig,
            R.drawable.digger7excavator, R.drawable.dinosaur7tyrannosaurus, R.drawable.dive,
            R.drawable.doctor, R.drawable.dog, R.drawable.door, R.drawable.dragon, R.drawable.draw,
            R.drawable.dream, R.drawable.dress, R.drawable.drink, R.drawable.drive, R.drawable.drum,
            R.drawable.duck, R.drawable.earring, R.drawable.earth, R.drawable.eat, R.drawable.egg,
            R.drawable.elephant, R.drawable.elevator, R.drawable.eraser, R.drawable.escalator,
            R.drawable.exercise, R.drawable.fan, R.drawable.fire, R.drawable.firefighter,
            R.drawable.firetruck7fire_engine, R.drawable.fireworks, R.drawable.fishing,
            R.drawable.flippers, R.drawable.flower, R.drawable.fly, R.drawable.fork,
            R.drawable.frisbee, R.drawable.frog, R.drawable.game, R.drawable.ghost,
            R.drawable.giraffe, R.drawable.glasses, R.drawable.gloves, R.drawable.glue, R.drawable.golf,
            R.drawable.guitar, R.drawable.hair_brush, R.drawable.halloween, R.drawable.hamburger,
            R.drawable.hammer, R.drawable.handcuffs, R.drawable.happy, R.drawable.hat, R.drawable.heart,
            R.drawable.helicopter, R.drawable.helmet, R.drawable.hide, R.drawable.honey,
            R.drawable.horse, R.drawable.hospital, R.drawable.house, R.drawable.ice, R.drawable.ice_cream,
            R.drawable.ice_skate, R.drawable.injection, R.drawable.inline_skates, R.drawable.island,
            R.drawable.jacket, R.drawable.jail, R.drawable.jigsaw_puzzle, R.drawable.juggle,
            R.drawable.jump, R.drawable.jumprope, R.drawable.kangaroo, R.drawable.kayak,
            R.drawable.ketchup, R.drawable.key, R.drawable.king, R.drawable.kite, R.drawable.knife,
            R.drawable.ladder, R.drawable.learn, R.drawable.lego, R.drawable.library, R.drawable.light,
            R.drawable.lightning, R.drawable.lion, R.drawable.lipstick, R.drawable.listen,
            R.drawable.magnet, R.drawable.make_a_snowman, R.drawable.map, R.drawable.medal,
            R.drawable.mic, R.drawable.microwave, R.drawable.milk, R.drawable.mirror, R.drawable.money,
            R.drawable.monkey, R.drawable.monster, R.drawable.moon, R.drawable.motorbike7motorcycle,
            R.drawable.mouse, R.drawable.nail_polish, R.drawable.music, R.drawable.necklace,
            R.drawable.net, R.drawable.night, R.drawable.notebook, R.drawable.nurse, R.drawable.orange,
            R.drawable.owl, R.drawable.paint, R.drawable.paintbrush, R.drawable.pants, R.drawable.pen,
            R.drawable.pencil, R.drawable.penguin, R.drawable.perfume, R.drawable.phone7telephone,
            R.drawable.picnic, R.drawable.pig, R.drawable.piggy_bank, R.drawable.pill,
            R.drawable.pillow, R.drawable.pillow_fight, R.drawable.pilot, R.drawable.pirate,
            R.drawable.pizza, R.drawable.plaster7band_aid, R.drawable.plate, R.drawable.play_cards,
            R.drawable.play_the_piano, R.drawable.play_with_dolls, R.drawable.playdough,
            R.drawable.playground, R.drawable.police_car, R.drawable.police_officer, R.drawable.pot,
            R.drawable.present, R.drawable.queen, R.drawable.rabbit, R.drawable.rain,
            R.drawable.rain_boots, R.drawable.rainbow, R.drawable.read, R.drawable.refrigerator,
            R.drawable.remote_control, R.drawable.restaurant, R.drawable.ride, R.drawable.ring,
            R.drawable.robot, R.drawable.rocket, R.drawable.rope, R.drawable.rose, R.drawable.ruler,
            R.drawable.run, R.drawable.sad, R.drawable.sand, R.drawable.sandwich, R.drawable.santa,
            R.drawable.saw, R.drawable.scarf, R.drawable.scissors, R.drawable.scooter, R.drawable.sea,
            R.drawable.seal, R.drawable.see_saw, R.drawable.shadow, R.drawable.shark, R.drawable.shave,
            R.drawable.shoes, R.drawable.shopping_cart, R.drawable.shovel, R.drawable.shower,
            R.drawable.sing, R.drawable.skateboard, R.drawable.skiing, R.drawable.skirt,
            R.drawable.skydive,R.drawable.sled7sleigh, R.drawable.sleep,
            R.drawable.slide, R.drawable.smell, R.drawable.snail, R.drawable.snake, R.drawable.snorkel,
            R.drawable.snow_fight, R.drawable.snowboard, R.drawable.snowman, R.drawable.soap,
            R.drawable.soccer, R.drawable.sock, R.drawable.sofa, R.drawable.soldier,
            R.drawable.spaghetti, R.drawable.spider, R.drawable.spinning_top, R.drawable.spoon,
            R.drawable.stairs, R.drawable.star, R.drawable.sun, R.drawable.sunflower,
            R.drawable.sunglasses, R.drawable.supermarket, R.drawable.surf, R.drawable.swim,
            R.drawable.swing, R.drawable.sword, R.drawable.table, R.drawable.talk, R.drawable.tap,
            R.drawable.tape, R.drawable.tea_pot, R.drawable.teach, R.drawable.teddy, R.drawable.telescope,
            R.drawable.tennis, R.drawable.tent, R.drawable.thief, R.drawable.throwing, R.drawable.tissue,
            R.drawable.toilet, R.drawable.toothbrush, R.drawable.towel, R.drawable.toy, R.drawable.train,
            R.drawable.trampoline, R.drawable.trash, R.drawable.tree, R.drawable.tv, R.drawable.umbrella,
            R.drawable.vacuum_cleaner, R.drawable.vet, R.drawable.violin, R.drawable.volcano,
            R.drawable.wallet, R.drawable.wand, R.drawable.wash, R.drawable.wash_hands,
            R.drawable.water_gun, R.drawable.waterfall, R.drawable.wedding, R.drawable.whale,
            R.drawable.win, R.drawable.wind, R.drawable.window, R.drawable.witch, R.drawable.work,
            R.drawable.yoyo};


    /**
     * Static so callers can read the shuffled order without holding the instance; it points at the
     * same array object as the current instance's picIds, not a copy.
     */
    private static int[] randomPicsIds;

    /**
     * Private so objects are created only through getInstance. The shuffle runs here, during
     * construction, so the static array is ready as soon as getInstance returns.
     */
    private RandomPhotoGenerator(Context context) {
        this.context = context.getApplicationContext();
        randomPicsIds = generateRandomArray();
    }

    /**
     * Builds a brand-new instance on every call rather than reusing the stored one, so each call
     * reshuffles and replaces the array returned by getRandomPhotoIntArray. Callers still holding
     * the earlier array keep the old order, because the new instance shuffles its own new array.
     */
    public static RandomPhotoGenerator getInstance(Context context){
                instance = new RandomPhotoGenerator(context);
        return instance;
    }

    /**
     * Shuffles picIds in place by walking every index i and swapping its element with the one at a
     * random index from 0 to length minus one, which may be i itself. For a 3-element array [a, b,
     * c] with random picks 2, 2, 0, the steps give [c, b, a], then [c, a, b], then [b, a, c].
     * Every ID stays in the array exactly once, because each step only swaps two slots.
     */
    private int[] generateRandomArray() {
        // No seed is passed, so the resulting order is not repeatable from one construction to the
        // next.
        Random rgen = new Random();
        for (int i = 0; i < picIds.length; i++) {
            // nextInt(picIds.length) returns a value from 0 to length minus one, so randomPosition
            // is always a valid index.
            int randomPosition = rgen.nextInt(picIds.length);//rgen is initialized in the beginning and I can use as many times as I want to.

            //switch
            int temp = picIds[i];
            picIds[i] = picIds[randomPosition];
            picIds[randomPosition] = temp;
        }

        // Returns picIds itself, not a copy, so the static field set by the constructor and this
        // instance share one array.
        return picIds;
    }

    /**
     * Returns null if getInstance has never been called; otherwise the contents are those of the
     * most recently built instance.
     */
    public static int[] getRandomPhotoIntArray() {
        return randomPicsIds;
    }
}
