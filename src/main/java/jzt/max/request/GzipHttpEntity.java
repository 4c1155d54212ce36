/*
 * Wraps an HTTP entity so that readers get its body decompressed through GZIPInputStream.
 */
package jzt.max.request;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

final class GzipHttpEntity extends HttpEntityWrapper {
		public GzipHttpEntity(final HttpEntity entity) {
			super(entity);
		}

		@Override
		public final InputStream getContent() throws IOException {
			final InputStream wrappedin = wrappedEntity.getContent();
			return new GZIPInputStream(wrappedin);
		}

		@Override
		public final long getContentLength() {
			// The decompressed length is not known in advance, so -1 is reported.
			return -1;
		}
	}
