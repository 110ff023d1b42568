/* Part of the backend stand-in (see Backend): what the start calls — news list, images, the privacy page. */
package backend;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import com.google.gson.JsonObject;

public final class StartRoutes {
    private StartRoutes() {
    }

    public static void register(Backend b) {
        byte[] png = placeholderPng();
        // every image the app loads is the same small grey square
        b.get("/img/", r -> Reply.raw(200, "image/png", png));
        // newest first, paged by current and size
        b.get("/customer/newsinfo/newsinfolist", r -> {
            List<JsonObject> news = new ArrayList<>(b.store.table("news"));
            news.sort((x, y) -> y.get("infoTime").getAsString().compareTo(x.get("infoTime").getAsString()));
            return Reply.ok(Reply.page(news, r.intParam("current", 1), r.intParam("size", 10)));
        });
        // the web pages under the host's root ("/#/secret" is the privacy page)
        b.get("/", r -> Reply.text("text/html; charset=utf-8",
                "<html><body><h3>" + b.store.table("pages").get(0).get("title").getAsString() + "</h3><p>"
                        + b.store.table("pages").get(0).get("text").getAsString() + "</p></body></html>"));
    }

    static byte[] placeholderPng() {
        try {
            BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 8; x++) for (int y = 0; y < 8; y++) img.setRGB(x, y, 0xCCCCCC);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
