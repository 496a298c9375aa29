/*
 * Runs each Glide ImageHeaderParser in turn over one stream and returns the first definite answer.
 * Orientation lookups stop at the first result other than -1, and type lookups at the first result
 * other than UNKNOWN. The stream is marked once and reset after every parser, so each parser reads
 * from the start.
 */
package imagedecode;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.ImageHeaderParser;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public final class ImageHeaderParserUtils
{
	public static int getOrientation(ArrayPool pool, InputStream inputStream, List list)
		throws IOException
	{
		ImageHeaderParser parser;
		int rotationOrder;
		if (inputStream == null)
		{
			// A null stream counts as "no orientation", the same -1 returned when no parser knows.
			return -1;
		}
		// A stream without mark support is wrapped in a pooled buffered stream so reset() works.
		if (!inputStream.markSupported())
		{
			inputStream = new RecyclableBufferedInputStream(inputStream, pool);
		}
		// Up to 5242880 bytes (5 × 1024 × 1024) may be read before reset() is still allowed.
		inputStream.mark(5242880);
		for (int j = 0, size = list.size(); j < size; j++)
		{
			parser = (ImageHeaderParser) list.get(j);
			try
			{
				rotationOrder = parser.getOrientation(inputStream, pool);
			}
			finally
			{
				// Resetting in finally rewinds the stream even when a parser throws, so the next
				// parser or the caller starts at byte zero.
				inputStream.reset();
			}
			if (rotationOrder != -1)
			{
				return rotationOrder;
			}
		}
		return -1;
	}

	public static ImageHeaderParser.ImageType getType(ArrayPool pool, InputStream inputStream, List list)
		throws IOException
	{
		// A null stream is reported as UNKNOWN rather than throwing.
		if (inputStream == null)
		{
			return ImageHeaderParser.ImageType.UNKNOWN;
		}
		if (!inputStream.markSupported())
		{
			inputStream = new RecyclableBufferedInputStream(inputStream, pool);
		}
		inputStream.mark(5242880);
		for (int j = 0, size = list.size(); j < size; j++)
		{
			ImageHeaderParser parser = (ImageHeaderParser) list.get(j);
			try
			{
				ImageHeaderParser.ImageType type = parser.getType(inputStream);
				if (type != ImageHeaderParser.ImageType.UNKNOWN)
				{
					return type;
				}
			}
			finally
			{
				// Also runs when a type is returned, so the caller gets the stream rewound to its
				// start.
				inputStream.reset();
			}
		}
		return ImageHeaderParser.ImageType.UNKNOWN;
	}
}
