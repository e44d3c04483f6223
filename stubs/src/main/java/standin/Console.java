// Stand-in host's console, the program's start: reads lines from standard input and prints what players get.
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Arrays;

public final class Console {
    public static void main(String[] args) throws Exception {
        Path world = Path.of(args.length > 0 && !args[0].startsWith("--") ? args[0] : "run/world");
        Host host = Host.start(world, !Arrays.asList(args).contains("--ohne-kuronomy"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            host.line(line);
            if (line.trim().equals("stop")) System.exit(0);
        }
        host.stop();
        System.exit(0);
    }
}
