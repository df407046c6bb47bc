package app.content2;

import app.flow5.d0_2;
import app.flow5.j0_2;
import app.flow5.v_2;

public final class ChannelHolder {
   public final j0_2 channel;
   public final d0_2 flow;

   public ChannelHolder() {
      // flow is built around the same object that is stored in channel.
      j0_2 created = v_2.b(0, 1, null, 5);
      this.channel = created;
      this.flow = new d0_2(created);
   }
}
