import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.io.Connector;
import javax.microedition.io.ContentConnection;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.InputConnection;

/**
 * Runs either as the upload request (state 0) or as a watchdog (state 1); the state must be set
 * before the thread starts.
 */
public class ServerRequest implements Runnable {
	
	int state;
	int serverId;
	
	String accountName;
	String secret;
	
	private HighScores handler;
	
	public ServerRequest(HighScores handler) {
		this.handler = handler;
	}
	
	public String gameCode = "JD2G";
	public String version = "1.0";
	
	public String baseUrl = JDMidlet.uploadUrl;
	
	private Hashtable cookies = new Hashtable(3);
	
	public void run() {
		try {
			switch (state) {
			case 0:
				// state 1 acts as a watchdog that reports a failure after the timeout
				ServerRequest w = new ServerRequest(this.handler);
				w.state = 1;
				worker = new Thread(w);
				worker.start();
				String payload = buildChecksumPayload(serverId);
				StringBuffer buffer = new StringBuffer().append((new StringBuffer().append("x=").append(urlEncode(accountName)).append("x").append(urlEncode(secret)).append("x").append(gameCode).append("x").append(payload).toString()));
				String s = sendRequest(0, buffer.toString());
				// The watchdog may already have reported; resultSent is shared static state across
				// instances, so only one result should reach the handler.
				if (!resultSent) this.handler.onUploadResult(s);
				break;
			case 1: {
				try { 
					// Waits ten seconds on its own monitor, then reports a failure unless a newer
					// upload has started its own watchdog since.
					synchronized (this) {
						this.wait(10000L);
					}
					if (!resultSent && worker == Thread.currentThread()) { 
						handler.onUploadResult("-1");
					}
				}
				catch (Exception e) { }
				
			}
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
			// Any failure in the request path is reported to the handler as "-1", the same code
			// the timeout uses.
			handler.onUploadResult("-1");
		}
	}
	
	// Format: <digit count>X<digits zero-padded to 7 and reversed>X<product of the digits>
	public static final String buildChecksumPayload(int a1) {
		String s = new String(new StringBuffer().append("").append(a1).toString());
		int len = s.length();
		int chksum = Integer.parseInt(s.substring(0, 1));
		for (int i = 1; i < len; ++i) chksum *= Integer.parseInt(s.substring(i, i+1));
		String zeros = new String();
		// Pads to seven digits; ids of seven or more digits get no padding.
		for (int i = len; i < 7; ++i) zeros = new StringBuffer().append(zeros).append("0").toString();
		String s3 = new StringBuffer().append(zeros).append(s).toString();
		String s4 = new String();
		for (int i = s3.length(); i > 0; --i) {
			s4 = new StringBuffer().append(s4).append(s3.substring(i-1, i)).toString();
		}
		return new StringBuffer().append(len).append("X").append(s4).append("X").append(chksum).toString();
	}
	
	private static boolean isAlphanumeric(char c)
    {
        return c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z';
    }

    public static final String urlEncode(String s)
    {
        int len = s.length();
        int i = 0;
        // Fast path: a string made only of ASCII letters and digits is returned unchanged.
        for(; i < len && isAlphanumeric(s.charAt(i)); i++);
        if(i >= len)
            return s;
        StringBuffer result = new StringBuffer();
        for(i = 0; i < len; i++)
        {
            char c = s.charAt(i);
            if(isAlphanumeric(c))
                result.append(c);
            else
                if(c == ' ')
                    result.append('+');
                else
                {
                    result.append("%");
                    // Below 128 one %XX byte is written; higher chars are emitted as two or three
                    // UTF-8 bytes, each with its own '%'.
                    if(c < 128)
                    {
                        result.append(hexDigits[c >>> 4 & 0xf]);
                        result.append(hexDigits[c & 0xf]);
                    } else
                    if(c < 2048)
                    {
                        // Two-byte lead byte 110xxxxx: only bit 10 is merged into the first hex
                        // digit, because c is below 2048.
                        result.append(hexDigits[12 | c >>> 10 & 1]);
                        result.append(hexDigits[c >>> 6 & 0xf]);
                        result.append("%");
                        result.append(hexDigits[8 | c >>> 4 & 3]);
                        result.append(hexDigits[c & 0xf]);
                    } else
                    {
                        // Three-byte form: lead byte 1110xxxx, then two 10xxxxxx continuation
                        // bytes.
                        result.append(hexDigits[14]);
                        result.append(hexDigits[c >>> 12 & 0xf]);
                        result.append("%");
                        result.append(hexDigits[8 | c >>> 10 & 3]);
                        result.append(hexDigits[c >>> 6 & 0xf]);
                        result.append("%");
                        result.append(hexDigits[8 | c >>> 4 & 3]);
                        result.append(hexDigits[c & 0xf]);
                    }
                }
        }

        return result.toString();
    }
    private static final char hexDigits[] = {
        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 
        'A', 'B', 'C', 'D', 'E', 'F'
    };
	
	private final String sendRequest(int i, String s)throws Exception{
        long l = System.currentTimeMillis();
        StringBuffer urlbuffer = new StringBuffer(baseUrl);
        if(s != null)
        {
            urlbuffer.append("?");
            urlbuffer.append(s);
        }
        // Deadline ten seconds from now; a body that is still unread after it yields "-1".
        long l1 = 10000L + l; 
        Object obj = null;
        Object obj1 = null;
        // Mode 3 is READ_WRITE, with timeout exceptions requested.
        HttpConnection httpconnection = (HttpConnection)Connector.open(urlbuffer.toString(), 3, true);
        if(i == 0)
            httpconnection.setRequestProperty("Mserver-RPC", "jci");
        String s3 = i != 0 ? "Multiplayer" : "JCI";
        s3 = new StringBuffer().append("Mserver/").append(s3).toString();
        String profiles = System.getProperty("microedition.profiles");
        if(profiles != null)
            s3 = new StringBuffer().append(s3).append(" ").append(profiles).toString();
        httpconnection.setRequestProperty("User-Agent", s3);
        if(!cookies.isEmpty())
        {
            StringBuffer cookiebuf = new StringBuffer();
            // Set true so that the first pair gets no "; " before it.
            boolean notFirstCookie = true;
            for(Enumeration enu = cookies.keys(); enu.hasMoreElements();)
            {
                String name = (String)enu.nextElement();
                String value = (String)cookies.get(name);
                if(notFirstCookie)
                    notFirstCookie = false;
                else
                    cookiebuf.append("; ");
                cookiebuf.append(name);
                cookiebuf.append("=");
                cookiebuf.append(value);
            }

            httpconnection.setRequestProperty("Cookie", cookiebuf.toString());
        }
        InputStream inputstream = ((InputConnection)httpconnection).openInputStream();
        int i1 = httpconnection.getResponseCode();
        if(i1 != 200)
            throw new Exception(httpconnection.getResponseMessage());
        int element = 0;
        // Only header index 0 is examined for Set-Cookie; later headers are not read.
        String s1 = httpconnection.getHeaderFieldKey(element);
        if(s1 != null)
        {
            if(s1.toUpperCase().equals("SET-COOKIE"))
            {
                String s2 = httpconnection.getHeaderField(element);
                int k2 = s2.indexOf('=');
                if(k2 != -1)
                {
                    int l2 = s2.indexOf(';', k2);
                    String s6 = s2.substring(0, k2);
                    String s7 = l2 <= 0 ? s2.substring(k2 + 1) : s2.substring(k2 + 1, l2);
                    // Remove before put so a repeated cookie name keeps only the latest value.
                    cookies.remove(s6);
                    cookies.put(s6, s7);
                }
            }
            element++;
            // A known content length uses the bounded read loop; an unknown or zero length falls
            // through to the byte-by-byte read below.
            int j2 = (int)((ContentConnection)httpconnection).getLength();
            if(j2 > 0)
            {
                byte abyte0[] = new byte[j2];
                int k = 0;
                do
                {
                    if(j2 <= 0 || l1 <= System.currentTimeMillis())
                        break;
                    // Passes the remaining count as the read length, and the offset k moves
                    // forward with each chunk.
                    int k1 = inputstream.read(abyte0, k, j2);
                    if(k1 == -1)
                    {
                        abyte0[k] = 0;
                        break;
                    }
                    k += k1;
                    j2 -= k1;
                } while(true);
                // A read that ends past the deadline returns "-1" and leaves the stream and
                // connection open.
                if(l1 > System.currentTimeMillis())
                {
                    String s4 = new String(abyte0, "UTF-8");
                    if(httpconnection != null)
                        try
                        {
                            if(inputstream != null)
                                inputstream.close();
                            httpconnection.close();
                        }
                        catch(IOException ioexception) { }
                    return s4;
                } else
                {
                    String s5 = "-1";
                    return s5;
                }
            }
        }
        // Unbounded read to end of stream, with no deadline check.
        ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream(128);
        int read;
        while((read = inputstream.read()) != -1) 
            bytearrayoutputstream.write(read);
        String s11 = new String(bytearrayoutputstream.toByteArray(), "UTF-8");
        if(httpconnection != null)
            try
            {
                if(inputstream != null)
                    inputstream.close();
                httpconnection.close();
            }
            catch(IOException ioexception) { }
        return s11;
	}
	
	static Thread worker;
	static boolean resultSent;
}
