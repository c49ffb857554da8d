/*
 * Posts one board message, prints the first page of up to ten messages, then prints the top-level
 * channel names, against the base URL given in args[0].
 */
package example;

import com.solmelio.gansu.common.http.request.RequestConfig;
import com.solmelio.gansu.dao.config.AppSettings;
import com.solmelio.gansu.dao.logic.*;
import com.solmelio.gansu.dao.model.params.main.ChannelListParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.*;

public class Example {

    public static void main(String[] args) {
        // Set before any params are built, since each params object copies the site id when it is
        // created.
        AppSettings.setSiteId("s1");
        // args[0] must end with a slash, because paths are appended to it directly.
        RequestConfig config = new RequestConfig(args[0]);
        // no Context outside Android: the DAOs only keep it
        BoardDao boardDao = new BoardDao(null, config);
        boardDao.addBoard(new BoradEditParams("", "Broken lamp", "At Main St 5", "1"));
        for (var message : boardDao.getBoardList(new BoradListParams(1, 10)).list) {
            System.out.println("message: " + message.title + ", " + message.content);
        }
        for (var channel : new MainDao(null, config).getChannelList(new ChannelListParams("", null)).list) {
            System.out.println("channel: " + channel.name);
        }
    }
}
