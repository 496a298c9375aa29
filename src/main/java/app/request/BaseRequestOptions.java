/*
 * Holds the settings for one image load: disk and memory caching, priority, override size,
 * placeholders, signature, theme, resource class, transformations and decode options. Each field
 * set on purpose is marked by its own bit in flags. Every setter follows one pattern: with
 * auto-clone on, it repeats itself on a fresh clone and returns that; otherwise it changes this
 * object, sets its bit, checks the lock and returns this. apply merges another instance by copying
 * only the fields whose bits are set there. equals and hashCode compare the field values, not the
 * bits.
 */
package app.request;

import util.ViewUtils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.DrawableTransformation;
import com.bumptech.glide.load.resource.gif.GifDrawableTransformation;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;

import com.bumptech.glide.util.Util;
import com.bumptech.glide.util.CachedHashCodeArrayMap;

import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.EmptySignature;
import java.util.Map;

public abstract class BaseRequestOptions<T extends BaseRequestOptions<T>> implements Cloneable {
    public boolean animationDisabled;
    /**
     * Bit per field: 2 size multiplier, 4 disk cache, 8 priority, 16/32 placeholder drawable/id,
     * 64/128 fallback drawable/id, 256 memory cache, 512 override size, 1024 signature, 2048
     * transformations, 4096 resource class, 8192/16384 error drawable/id, 32768 theme, 65536
     * transformations allowed, 131072 transformation required, 262144 unlimited pool, 524288 cache
     * only, 1048576 animation off.
     */
    public int flags;
    public Drawable placeholderDrawable;
    public int placeholderId;
    public Drawable fallbackDrawable;
    public int fallbackId;
    public Drawable errorPlaceholderDrawable;
    public int errorId;
    public Resources.Theme theme;
    /**
     * When true, setters leave this object untouched and work on a clone instead.
     */
    public boolean isAutoCloneEnabled;
    public boolean usesUnlimitedPool;
    public boolean isOnlyRetrieveFromCache;
    /**
     * Once true, every setter throws after it has made its change; clones start unlocked.
     */
    public boolean isLocked = false;
    public float sizeMultiplier = 1.0f;
    public DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.AUTOMATIC;
    public Priority priority = Priority.NORMAL;
    public boolean isMemoryCacheable = true;
    public int overrideWidth = -1;
    public int overrideHeight = -1;
    public Key signature = EmptySignature.obtain();
    public boolean isTransformationRequired;
    public boolean isTransformationAllowed = true;
    public Options options = new Options();
    public Map<Class<?>, Transformation<?>> transformations = new CachedHashCodeArrayMap<>();
    public Class<?> resourceClass = Object.class;
    public boolean isScaleOnly = true;

    public static boolean isSet(int flags, int flag) {
        return (flags & flag) != 0;
    }

    public T apply(BaseRequestOptions<?> baseRequestOptions) {
        if (this.isAutoCloneEnabled) {
            return (T) clone().apply(baseRequestOptions);
        }
        // Only fields flagged in the incoming options are copied, so its unset fields never
        // overwrite values here.
        if (isSet(baseRequestOptions.flags, 2)) {
            this.sizeMultiplier = baseRequestOptions.sizeMultiplier;
        }
        if (isSet(baseRequestOptions.flags, 262144)) {
            this.usesUnlimitedPool = baseRequestOptions.usesUnlimitedPool;
        }
        if (isSet(baseRequestOptions.flags, 1048576)) {
            this.animationDisabled = baseRequestOptions.animationDisabled;
        }
        if (isSet(baseRequestOptions.flags, 4)) {
            this.diskCacheStrategy = baseRequestOptions.diskCacheStrategy;
        }
        if (isSet(baseRequestOptions.flags, 8)) {
            this.priority = baseRequestOptions.priority;
        }
        // A drawable and its resource id exclude each other: taking one clears the other value and
        // its bit (-33 clears bit 32, -17 clears bit 16). The fallback and error pairs below work
        // the same way.
        if (isSet(baseRequestOptions.flags, 16)) {
            this.placeholderDrawable = baseRequestOptions.placeholderDrawable;
            this.placeholderId = 0;
            this.flags &= -33;
        }
        if (isSet(baseRequestOptions.flags, 32)) {
            this.placeholderId = baseRequestOptions.placeholderId;
            this.placeholderDrawable = null;
            this.flags &= -17;
        }
        if (isSet(baseRequestOptions.flags, 64)) {
            this.fallbackDrawable = baseRequestOptions.fallbackDrawable;
            this.fallbackId = 0;
            this.flags &= -129;
        }
        if (isSet(baseRequestOptions.flags, 128)) {
            this.fallbackId = baseRequestOptions.fallbackId;
            this.fallbackDrawable = null;
            this.flags &= -65;
        }
        if (isSet(baseRequestOptions.flags, 256)) {
            this.isMemoryCacheable = baseRequestOptions.isMemoryCacheable;
        }
        // Height and width are carried together under one bit.
        if (isSet(baseRequestOptions.flags, 512)) {
            this.overrideHeight = baseRequestOptions.overrideHeight;
            this.overrideWidth = baseRequestOptions.overrideWidth;
        }
        if (isSet(baseRequestOptions.flags, 1024)) {
            this.signature = baseRequestOptions.signature;
        }
        if (isSet(baseRequestOptions.flags, 4096)) {
            this.resourceClass = baseRequestOptions.resourceClass;
        }
        if (isSet(baseRequestOptions.flags, 8192)) {
            this.errorPlaceholderDrawable = baseRequestOptions.errorPlaceholderDrawable;
            this.errorId = 0;
            this.flags &= -16385;
        }
        if (isSet(baseRequestOptions.flags, 16384)) {
            this.errorId = baseRequestOptions.errorId;
            this.errorPlaceholderDrawable = null;
            this.flags &= -8193;
        }
        if (isSet(baseRequestOptions.flags, 32768)) {
            this.theme = baseRequestOptions.theme;
        }
        if (isSet(baseRequestOptions.flags, 65536)) {
            this.isTransformationAllowed = baseRequestOptions.isTransformationAllowed;
        }
        if (isSet(baseRequestOptions.flags, 131072)) {
            this.isTransformationRequired = baseRequestOptions.isTransformationRequired;
        }
        // Transformations are merged, not replaced: entries for other classes stay, and an
        // incoming entry overwrites one for the same class.
        if (isSet(baseRequestOptions.flags, 2048)) {
            this.transformations.putAll(baseRequestOptions.transformations);
            this.isScaleOnly = baseRequestOptions.isScaleOnly;
        }
        if (isSet(baseRequestOptions.flags, 524288)) {
            this.isOnlyRetrieveFromCache = baseRequestOptions.isOnlyRetrieveFromCache;
        }
        // When the merged result forbids transformations, all of them are dropped; -133121 clears
        // bits 2048 and 131072, and isScaleOnly returns to true.
        if (!this.isTransformationAllowed) {
            this.transformations.clear();
            int currentFlags = this.flags;
            this.isTransformationRequired = false;
            this.flags = currentFlags & (-133121);
            this.isScaleOnly = true;
        }
        // The incoming bits are added only after the copies, so bits cleared above for this
        // object's old choices come back only where the incoming options set them.
        this.flags |= baseRequestOptions.flags;
        // Incoming decode options replace options here that have the same key, whatever the flags
        // say.
        this.options.putAll(baseRequestOptions.options);
        lockOrThrow();
        return (T) this;
    }

    @Override
    public T clone() {
        try {
            T copy = (T) super.clone();
            Options options = new Options();
            copy.options = options;
            options.putAll(this.options);
            CachedHashCodeArrayMap arrayMap = new CachedHashCodeArrayMap<>();
            copy.transformations = arrayMap;
            arrayMap.putAll(this.transformations);
            // A clone is unlocked and does not auto-clone, so it can be edited in place.
            copy.isLocked = false;
            copy.isAutoCloneEnabled = false;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Bit 4096 lets apply copy this class into merged options.
     */
    public final T setResourceClass(Class<?> resourceClass) {
        if (this.isAutoCloneEnabled) {
            return (T) clone().setResourceClass(resourceClass);
        }
        this.resourceClass = resourceClass;
        this.flags |= 4096;
        lockOrThrow();
        return (T) this;
    }

    public final T diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        if (this.isAutoCloneEnabled) {
            return (T) clone().diskCacheStrategy(diskCacheStrategy);
        }
        ViewUtils.checkNotNull(diskCacheStrategy);
        this.diskCacheStrategy = diskCacheStrategy;
        this.flags |= 4;
        lockOrThrow();
        return (T) this;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof BaseRequestOptions) {
            BaseRequestOptions baseRequestOptions = (BaseRequestOptions) o;
            // Compares values only, leaving out flags, animationDisabled, isScaleOnly and the lock
            // and auto-clone state, so options reached through different setter orders can still
            // be equal. Float.compare treats NaN as equal to NaN.
            if (Float.compare(baseRequestOptions.sizeMultiplier, this.sizeMultiplier) == 0 && this.placeholderId == baseRequestOptions.placeholderId && Util.bothNullOrEqual(this.placeholderDrawable, baseRequestOptions.placeholderDrawable) && this.fallbackId == baseRequestOptions.fallbackId && Util.bothNullOrEqual(this.fallbackDrawable, baseRequestOptions.fallbackDrawable) && this.errorId == baseRequestOptions.errorId && Util.bothNullOrEqual(this.errorPlaceholderDrawable, baseRequestOptions.errorPlaceholderDrawable) && this.isMemoryCacheable == baseRequestOptions.isMemoryCacheable && this.overrideWidth == baseRequestOptions.overrideWidth && this.overrideHeight == baseRequestOptions.overrideHeight && this.isTransformationRequired == baseRequestOptions.isTransformationRequired && this.isTransformationAllowed == baseRequestOptions.isTransformationAllowed && this.usesUnlimitedPool == baseRequestOptions.usesUnlimitedPool && this.isOnlyRetrieveFromCache == baseRequestOptions.isOnlyRetrieveFromCache && this.diskCacheStrategy.equals(baseRequestOptions.diskCacheStrategy) && this.priority == baseRequestOptions.priority && this.options.equals(baseRequestOptions.options) && this.transformations.equals(baseRequestOptions.transformations) && this.resourceClass.equals(baseRequestOptions.resourceClass) && Util.bothNullOrEqual(this.signature, baseRequestOptions.signature) && Util.bothNullOrEqual(this.theme, baseRequestOptions.theme)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores the strategy as a decode option, then adds the bitmap transformation as optional.
     */
    public final BaseRequestOptions downsample(DownsampleStrategy downsampleStrategy, BitmapTransformation bitmapTransformation) {
        if (this.isAutoCloneEnabled) {
            return clone().downsample(downsampleStrategy, bitmapTransformation);
        }
        ViewUtils.checkNotNull(downsampleStrategy);
        set(DownsampleStrategy.OPTION, downsampleStrategy);
        return transformBitmap(bitmapTransformation, false);
    }

    /**
     * Takes height before width.
     */
    public final T override(int height, int width) {
        if (this.isAutoCloneEnabled) {
            return (T) clone().override(height, width);
        }
        this.overrideHeight = height;
        this.overrideWidth = width;
        this.flags |= 512;
        lockOrThrow();
        return (T) this;
    }

    public final T priority(Priority priority) {
        if (this.isAutoCloneEnabled) {
            return (T) clone().priority(priority);
        }
        ViewUtils.checkNotNull(priority);
        this.priority = priority;
        this.flags |= 8;
        lockOrThrow();
        return (T) this;
    }

    @Override
    public final int hashCode() {
        // Folds in the same fields that equals compares: it starts from 527 (17*31) plus the size
        // multiplier's bits, then applies h*31 plus each int or boolean, then chains Util.hashCode
        // over the objects, so equal options hash alike.
        return Util.hashCode(this.theme, Util.hashCode(this.signature, Util.hashCode(this.resourceClass, Util.hashCode(this.transformations, Util.hashCode(this.options, Util.hashCode(this.priority, Util.hashCode(this.diskCacheStrategy, ((((((Util.hashCode(this.errorPlaceholderDrawable, Util.hashCode(this.fallbackDrawable, Util.hashCode(this.placeholderDrawable, (Float.floatToIntBits(this.sizeMultiplier) + 527) * 31 + this.placeholderId) * 31 + this.fallbackId) * 31 + this.errorId) * 31 + (this.isMemoryCacheable ? 1 : 0)) * 31 + this.overrideWidth) * 31 + this.overrideHeight) * 31 + (this.isTransformationRequired ? 1 : 0)) * 31 + (this.isTransformationAllowed ? 1 : 0)) * 31 + (this.usesUnlimitedPool ? 1 : 0)) * 31 + (this.isOnlyRetrieveFromCache ? 1 : 0))))))));
    }

    /**
     * Called after each change, so a locked instance has already been changed when this throws;
     * clone() gives an unlocked copy to edit.
     */
    public final void lockOrThrow() {
        if (this.isLocked) {
            throw new IllegalStateException("You cannot modify locked T, consider clone()");
        }
    }

    /**
     * Sets a decode option without touching flags, because apply merges options whatever the bits
     * say.
     */
    public final <Y> T set(Option<Y> option, Y value) {
        if (this.isAutoCloneEnabled) {
            return (T) clone().set(option, value);
        }
        ViewUtils.checkNotNull(option);
        ViewUtils.checkNotNull(value);
        this.options.set(option, value);
        lockOrThrow();
        return (T) this;
    }

    /**
     * The key is stored without a null check, unlike priority and disk cache strategy; equals and
     * hashCode accept null through Util.
     */
    public final T signature(Key key) {
        if (this.isAutoCloneEnabled) {
            return (T) clone().signature(key);
        }
        this.signature = key;
        this.flags |= 1024;
        lockOrThrow();
        return (T) this;
    }

    /**
     * Bit 256 makes apply carry the disabled memory cache into merged options.
     */
    public final BaseRequestOptions disallowMemoryCache() {
        if (this.isAutoCloneEnabled) {
            return clone().disallowMemoryCache();
        }
        this.isMemoryCacheable = false;
        this.flags |= 256;
        lockOrThrow();
        return this;
    }

    public final <Y> T transform(Class<Y> cls, Transformation<Y> transformation, boolean required) {
        if (this.isAutoCloneEnabled) {
            return (T) clone().transform(cls, transformation, required);
        }
        ViewUtils.checkNotNull(transformation);
        this.transformations.put(cls, transformation);
        // Adding any transformation also marks transformations as allowed (65536) and clears
        // isScaleOnly; required adds bit 131072.
        int withTransformation = this.flags | 2048;
        this.isTransformationAllowed = true;
        int withAllowed = withTransformation | 65536;
        this.flags = withAllowed;
        this.isScaleOnly = false;
        if (required) {
            this.flags = withAllowed | 131072;
            this.isTransformationRequired = true;
        }
        lockOrThrow();
        return (T) this;
    }

    /**
     * Registers one bitmap transformation under four resource classes: Bitmap directly, Drawable
     * and BitmapDrawable through a DrawableTransformation wrapper, and GifDrawable through
     * GifDrawableTransformation.
     */
    public final T transformBitmap(Transformation<Bitmap> transformation, boolean required) {
        if (this.isAutoCloneEnabled) {
            return (T) clone().transformBitmap(transformation, required);
        }
        // A single wrapper instance is shared by the Drawable and BitmapDrawable entries.
        Transformation drawableTransformation = new DrawableTransformation(transformation, required);
        transform(Bitmap.class, transformation, required);
        transform(Drawable.class, drawableTransformation, required);
        transform(BitmapDrawable.class, drawableTransformation, required);
        transform(GifDrawable.class, new GifDrawableTransformation(transformation), required);
        lockOrThrow();
        return (T) this;
    }

    /**
     * Bit 1048576 lets apply carry the disabled animation into merged options.
     */
    public final BaseRequestOptions dontAnimate() {
        if (this.isAutoCloneEnabled) {
            return clone().dontAnimate();
        }
        this.animationDisabled = true;
        this.flags |= 1048576;
        lockOrThrow();
        return this;
    }
}
