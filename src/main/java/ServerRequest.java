/*
 * Uploads a score over HTTP and passes the server's reply, or "-1" on failure, to a HighScores
 * handler. A caller sets state, score, name and coolPercent, then runs the object on a thread.
 * State 0 starts a second instance in state 1 as a timeout watchdog, builds the query and calls
 * sendRequest. The static worker and resultSent fields are shared by all instances, so only the
 * most recently started watchdog may report a timeout.
 */
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Fields are read only inside run, so they must be set before the thread starts.
 */
public class ServerRequest implements Runnable {
	
	/**
	 * Selects the behaviour of run: 0 uploads, 1 waits as a watchdog, and any other value does
	 * nothing.
	 */
	int state;
	int score;
	
	String name;
	String coolPercent;
	
	private HighScores handler;
	
	public ServerRequest(HighScores handler) {
		this.handler = handler;
	}
	
	/**
	 * Placed unencoded as the third field of the query.
	 */
	public String gameCode = "JD2G";
	public String version = "1.0";
	
	/**
	 * Copied from JDMidlet.uploadUrl when the instance is created, so later changes to that field
	 * do not affect it.
	 */
	public String baseUrl = JDMidlet.uploadUrl;
	
	/**
	 * Maps cookie name to value; it is filled from Set-Cookie responses and sent back on later
	 * requests made by this same instance.
	 */
	private Hashtable cookies = new Hashtable(3);
	
	public void run() {
		try {
			switch (state) {
			case 0:
				// state 1 acts as a watchdog that reports a failure after the timeout
				ServerRequest watchdog = new ServerRequest(this.handler);
				watchdog.state = 1;
				// Storing the new thread in the static worker before it starts marks every older
				// watchdog as stale.
				worker = new Thread(watchdog);
				worker.start();
				String payload = buildChecksumPayload(score);
				// With name "Ann Lee", coolPercent "50" and score 305, this gives
				// "x=Ann+Leex50xJD2Gx3X5030000X0".
				String query = "x=" + urlEncode(name) + "x" + urlEncode(coolPercent) + "x" + gameCode + "x" + payload;
				String result = sendRequest(0, query);
				if (!resultSent) this.handler.onUploadResult(result);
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
			// Any exception, including an HTTP status other than 200 from sendRequest, is reported
			// as "-1".
			ex.printStackTrace();
			handler.onUploadResult("-1");
		}
	}
	
	// Format: <digit count>X<digits zero-padded to 7 and reversed>X<product of the digits>
	public static final String buildChecksumPayload(int score) {
		String digits = "" + score;
		int len = digits.length();
		// The checksum is the product of the digits, so any zero digit makes it 0. A negative
		// score fails here because "-" cannot be parsed as a digit.
		int checksum = Integer.parseInt(digits.substring(0, 1));
		for (int i = 1; i < len; ++i) checksum *= Integer.parseInt(digits.substring(i, i+1));
		String zeros = "";
		// Pads to seven digits; scores of seven or more digits get no padding.
		for (int i = len; i < 7; ++i) zeros = zeros + "0";
		String padded = zeros + digits;
		String reversed = "";
		for (int i = padded.length(); i > 0; --i) {
			reversed = reversed + padded.substring(i-1, i);
		}
		// For score 305, the digit count is 3, the padded digits "0000305" reverse to "5030000",
		// and the checksum is 3*0*5=0, giving "3X5030000X0".
		return len + "X" + reversed + "X" + checksum;
	}
	
	private static boolean isAlphanumeric(char c)
    {
        // Only ASCII digits and letters count; accented letters and all other characters are
        // escaped.
        return c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z';
    }

    public static final String urlEncode(String s)
    {
        int len = s.length();
        int i = 0;
        // Fast path: a string that is entirely alphanumeric, including the empty string, is
        // returned unchanged.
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
                    // ASCII characters become one escape; for example '&' (0x26) becomes "%26".
                    if(c < 128)
                    {
                        result.append(hexDigits[c >>> 4 & 0xf]);
                        result.append(hexDigits[c & 0xf]);
                    } else
                    if(c < 2048)
                    {
                        // Two-byte UTF-8. For 'é' (0xE9), the lead nibbles are C and 3 and the
                        // trail nibbles are 8|2=A and 9, giving "%C3%A9".
                        result.append(hexDigits[12 | c >>> 10 & 1]);
                        result.append(hexDigits[c >>> 6 & 0xf]);
                        result.append("%");
                        result.append(hexDigits[8 | c >>> 4 & 3]);
                        result.append(hexDigits[c & 0xf]);
                    } else
                    {
                        // Three-byte UTF-8 with lead nibble E, followed by two continuation bytes
                        // whose high nibble is 8 to B.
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
	
	/**
	 * Type 0 adds the Mserver-RPC header and the "JCI" agent; any other type uses "Multiplayer".
	 * The connection opens in read-write mode (3) with timeouts enabled.
	 */
	private final String sendRequest(int type, String query)throws Exception{
        long start = System.currentTimeMillis();
        StringBuffer urlbuffer = new StringBuffer(baseUrl);
        if(query != null)
        {
            urlbuffer.append("?");
            urlbuffer.append(query);
        }
        // The ten-second deadline is checked only while a body of known length is being read.
        long deadline = 10000L + start; 
        HttpConnection connection = (HttpConnection)Connector.open(urlbuffer.toString(), 3, true);
        if(type == 0)
            connection.setRequestProperty("Mserver-RPC", "jci");
        String userAgent = type != 0 ? "Multiplayer" : "JCI";
        userAgent = "Mserver/" + userAgent;
        String profiles = System.getProperty("microedition.profiles");
        if(profiles != null)
            userAgent = userAgent + " " + profiles;
        connection.setRequestProperty("User-Agent", userAgent);
        if(!cookies.isEmpty())
        {
            StringBuffer cookiebuf = new StringBuffer();
            // True only before the first pair, so "; " goes between pairs, as in "a=1; b=2".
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

            connection.setRequestProperty("Cookie", cookiebuf.toString());
        }
        // Opening the input stream sends the request; the status is read only afterwards.
        InputStream inputstream = connection.openInputStream();
        int responseCode = connection.getResponseCode();
        if(responseCode != 200)
            throw new Exception(connection.getResponseMessage());
        int element = 0;
        // Only the header at index 0 is checked for Set-Cookie. The fixed-length read below also
        // runs only when that key is present.
        String headerKey = connection.getHeaderFieldKey(element);
        if(headerKey != null)
        {
            if(headerKey.toUpperCase().equals("SET-COOKIE"))
            {
                String header = connection.getHeaderField(element);
                int equals = header.indexOf('=');
                if(equals != -1)
                {
                    int semicolon = header.indexOf(';', equals);
                    String cookieName = header.substring(0, equals);
                    // The search starts at the '=', so semicolon is either -1 or past it. For
                    // "sid=abc; Path=/" the name is "sid" and the value is "abc".
                    String cookieValue = semicolon <= 0 ? header.substring(equals + 1) : header.substring(equals + 1, semicolon);
                    cookies.remove(cookieName);
                    cookies.put(cookieName, cookieValue);
                }
            }
            element++;
            // A length of -1 (unknown) or 0 skips to the byte-by-byte read below.
            int length = (int)connection.getLength();
            if(length > 0)
            {
                byte body[] = new byte[length];
                int offset = 0;
                do
                {
                    if(length <= 0 || deadline <= System.currentTimeMillis())
                        break;
                    // Passes the remaining count as the read length, and the offset moves
                    // forward with each chunk.
                    int count = inputstream.read(body, offset, length);
                    // At end of stream, bytes that were never filled stay zero and are decoded as
                    // NUL characters.
                    if(count == -1)
                    {
                        body[offset] = 0;
                        break;
                    }
                    offset += count;
                    length -= count;
                } while(true);
                // A read that finishes after the deadline yields "-1", the same failure value that
                // run reports.
                if(deadline > System.currentTimeMillis())
                {
                    String result = new String(body, "UTF-8");
                    if(connection != null)
                        try
                        {
                            if(inputstream != null)
                                inputstream.close();
                            connection.close();
                        }
                        catch(IOException ioexception) { }
                    return result;
                } else
                {
                    return "-1";
                }
            }
        }
        // Fallback read to end of stream, with no deadline check.
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(128);
        int read;
        while((read = inputstream.read()) != -1) 
            buffer.write(read);
        String result = new String(buffer.toByteArray(), "UTF-8");
        if(connection != null)
            try
            {
                if(inputstream != null)
                    inputstream.close();
                connection.close();
            }
            catch(IOException ioexception) { }
        return result;
	}
	
	/**
	 * Holds the most recently started watchdog thread; older watchdogs compare themselves against
	 * it and stay silent.
	 */
	static Thread worker;
	/**
	 * Checked before every report; while it is true, both the upload path and the watchdog skip
	 * calling the handler.
	 */
	static boolean resultSent;
}
