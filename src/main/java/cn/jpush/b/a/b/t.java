/*
 * Handles a parsed response to a request. It unpacks the packet, logs its command with the request
 * id, and then acts on the command. Commands 1 and 2 check a result code and pass a flag to
 * cn.jpush.android.a_2.a. Commands 13 and 14 rebuild the packet body and post it to the caller's
 * handler. For every non-null packet, the raw bytes then go to cn.jpush.android.util.a_2.a. The
 * string table z_2 is filled once by the static initializer, so it is complete before a can run.
 */
package cn.jpush.b.a.b;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.jpush.a.a.af;
import cn.jpush.a.a.ao;
import cn.jpush.a.a.aq;
import cn.jpush.a.a.ar;
import cn.jpush.a.a.ba;
import cn.jpush.android.util.z;

import java.util.List;

public final class t
{
  /**
   * Nine strings, indexes 0 to 8, all read by a as log text or as arguments to the final call.
   */
  private static final String[] z_2;

  // XOR-decodes the string table, one entry per stage
  static
  {
    // Stage starts at -1, so the first finished string falls into the default case and fills slot
    // 0. Each later stage stores into the current index and moves on by one, so stage 7 fills slot
    // 8 and publishes the table.
    String[] table = new String[9];
    int index = 0;
    String encoded = "";
    int stage = -1;
    outer: while (true)
    {
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int pos = 0;
      int phase;
      // A one-char input goes straight to decoding (phase 0); a longer one first checks pos
      // against length (phase 1).
      if (length <= 1)
      {
        phase = 0;
      }
      else
      {
        phase = 1;
      }
      while (true)
      {
        if (phase == 0)
        {
          int keyPos = pos;
          char[] buffer = chars;
          while (true)
          {
            char ch = buffer[pos];
            int key;
            // The key is chosen by position modulo 5, so position 7 uses case 2 and position 10
            // uses case 0.
            switch (keyPos % 5)
            {
            case 0:
              key = 104;
              break;
            case 1:
              key = 84;
              break;
            case 2:
              key = 92;
              break;
            case 3:
              key = 30;
              break;
            default:
              key = 80;
              break;
            }
            buffer[pos] = (char)(key ^ ch);
            pos = keyPos + 1;
            // For any non-empty input, exactly one char is decoded per pass before control returns
            // to the bounds check.
            if (length != 0)
            {
              break;
            }
            buffer = chars;
            keyPos = pos;
            pos = length;
          }
          phase = 1;
          continue;
        }
        // Once pos reaches length, the array is fully decoded; it is interned and stored by the
        // switch on stage.
        if (length <= pos)
        {
          String value = new String(chars).intern();
          switch (stage)
          {
          case 0:
            table[index] = value;
            index = 2;
            encoded = "";
            stage = 1;
            continue outer;
          case 1:
            table[index] = value;
            index = 3;
            encoded = "";
            stage = 2;
            continue outer;
          case 2:
            table[index] = value;
            index = 4;
            encoded = "";
            stage = 3;
            continue outer;
          case 3:
            table[index] = value;
            index = 5;
            encoded = "";
            stage = 4;
            continue outer;
          case 4:
            table[index] = value;
            index = 6;
            encoded = "";
            stage = 5;
            continue outer;
          case 5:
            table[index] = value;
            index = 7;
            encoded = "";
            stage = 6;
            continue outer;
          case 6:
            table[index] = value;
            index = 8;
            encoded = "";
            stage = 7;
            continue outer;
          case 7:
            table[index] = value;
            z_2 = table;
            break outer;
          default:
            table[index] = value;
            index = 1;
            encoded = "";
            stage = 0;
            continue outer;
          }
        }
        phase = 0;
      }
    }
  }

  public static void a(Context paramContext, Handler paramHandler, cn.jpush.b.a.a.i paramRequest, byte[] paramArrayOfByte)
  {
    // The request must actually be a d_2, or the cast throws ClassCastException.
    cn.jpush.b.a.a.d_2 response = (cn.jpush.b.a.a.d_2)paramRequest;
    p packet = response.a();
    if (packet == null)
    {
      // With no packet, the method only logs; nothing is dispatched and the raw bytes are not
      // passed on.
      z.e();
    }
    else
    {
      int command = packet.a;
      long requestId = response.f().a();
      z.b(z_2[6], new StringBuilder(z_2[5]).append(command).append(z_2[2]).append(requestId).toString());
      switch (command)
      {
      case 1:
        {
          af result = packet.f;
          // A missing result counts as failure, so false is passed. Only code 0 passes true and
          // then calls a_2.n.
          if (result != null && result.d() == 0)
          {
            z.b();
            cn.jpush.android.a_2.a(true);
            cn.jpush.android.a_2.n();
            break;
          }
          z.b();
          cn.jpush.android.a_2.a(false);
          break;
        }
      case 2:
        // Code 0 passes false and calls helpers.j.c with the context; any other code only logs.
        if (packet.f.d() == 0)
        {
          z.b();
          cn.jpush.android.a_2.a(false);
          cn.jpush.android.helpers.j.c(paramContext);
          break;
        }
        z.e();
        break;
      case 13:
        {
          ba body = (ba)packet.e;
          new StringBuilder(z_2[3]).append(requestId).append(z_2[4]).append(body.d());
          z.b();
          // Rebuilds the body as a new ba from its d, f, h and j values and stores it back in
          // packet.e before posting. The handler therefore receives the rebuilt body under message
          // code 7501, wrapped with the request id in a c_2.
          packet.e = ba.t().a(body.d()).a(body.f()).b(body.h()).c(body.j()).a();
          Message.obtain(paramHandler, 7501, new cn.jpush.b.a.a.c_2(requestId, packet)).sendToTarget();
          break;
        }
      case 14:
        a(paramHandler, requestId, packet);
        break;
      // Other commands dispatch nothing but still reach the call below.
      default:
        break;
      }
      // Reached for every non-null packet, whatever its command.
      cn.jpush.android.util.a_2.a(paramContext, z_2[0], z_2[1], paramArrayOfByte);
    }
  }

  private static void a(Handler paramHandler, long paramLong, p paramPacket)
  {
    new StringBuilder(z_2[7]).append(paramLong);
    z.b();
    aq body = (aq)paramPacket.e;
    // Copies each ao entry's h, j, d and f values into a new ao and adds it to a fresh aq builder.
    // An empty list yields an aq with no entries. The rebuilt body replaces packet.e and is posted
    // with code 7502.
    ar builder = aq.e();
    for (ao entry : (List<ao>)body.b())
    {
      new StringBuilder(z_2[8]).append(entry.h());
      z.a();
      builder.a(ao.r().c(entry.h()).a(entry.j()).a(entry.d()).b(entry.f()).a());
    }
    paramPacket.e = builder.a();
    Message.obtain(paramHandler, 7502, new cn.jpush.b.a.a.c_2(paramLong, paramPacket)).sendToTarget();
  }
}
