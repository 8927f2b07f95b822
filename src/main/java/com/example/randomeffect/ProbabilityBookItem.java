/*
 * An item that, when used, sends the player a fixed table of effect odds as chat lines and adds a
 * one-line hint to its tooltip. The figures are literal strings and nothing here reads them from
 * other code, so they change only when these lines are edited.
 */
package com.example.randomeffect;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class ProbabilityBookItem extends Item {

    public ProbabilityBookItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // Lines are sent only when level.f_46443_ is false, while the return value below is
        // computed in both cases.
        if (!level.f_46443_) {
            player.m_213846_(Component.m_237113_("§6§l═══ ランダム効果 確率表 ═══"));
            player.m_213846_(Component.m_237113_(""));
            // Each group total is the sum of its rows: 2+2+2+3+3+4+4+5+5+3 = 33 here, 8+5 = 13 for
            // the next group and 8+7+7+7+6+7+5+6+1 = 54 for the last. The three groups therefore
            // cover 100% apart from the separate 0.1% line, so edit a row and its header together.
            player.m_213846_(Component.m_237113_("§a§l【良い効果】 33%"));
            player.m_213846_(Component.m_237113_("§a  ギャンブル: 2% (クリエ5秒 or 1分/死)"));
            player.m_213846_(Component.m_237113_("§a  不死のトーテム: 2%"));
            player.m_213846_(Component.m_237113_("§a  ネザライトフル装備: 2%"));
            player.m_213846_(Component.m_237113_("§a  ネザライト1個: 3%"));
            player.m_213846_(Component.m_237113_("§a  エンチャ金りんご×8: 3%"));
            player.m_213846_(Component.m_237113_("§a  金りんご×16: 4%"));
            player.m_213846_(Component.m_237113_("§a  鉄フル装備: 4%"));
            player.m_213846_(Component.m_237113_("§a  鉄装備1個: 5%"));
            player.m_213846_(Component.m_237113_("§a  ランダム鉱石: 5%"));
            player.m_213846_(Component.m_237113_("§a  エンドラ討伐セット: 3%"));
            player.m_213846_(Component.m_237113_(""));
            player.m_213846_(Component.m_237113_("§e§l【なんとも言えないの効果】 13%"));
            player.m_213846_(Component.m_237113_("§e  肉×64: 8%"));
            player.m_213846_(Component.m_237113_("§e  ランダムテレポート: 5%"));
            player.m_213846_(Component.m_237113_(""));
            player.m_213846_(Component.m_237113_("§c§l【悪い効果】 54%"));
            player.m_213846_(Component.m_237113_("§c  毒 (1分): 8%"));
            player.m_213846_(Component.m_237113_("§c  鈍化 (1分): 7%"));
            player.m_213846_(Component.m_237113_("§c  空腹 (1分): 7%"));
            player.m_213846_(Component.m_237113_("§c  弱化 (1分): 7%"));
            player.m_213846_(Component.m_237113_("§c  負傷II: 6%"));
            player.m_213846_(Component.m_237113_("§c  採掘速度低下IV (1分): 7%"));
            player.m_213846_(Component.m_237113_("§c  ルーレット: 5%"));
            player.m_213846_(Component.m_237113_("§c  衰弱 (1分): 6%"));
            player.m_213846_(Component.m_237113_("§4  大ダメージ (20): 1%"));
            player.m_213846_(Component.m_237113_(""));
            player.m_213846_(Component.m_237113_("§d§l【特殊】 0.1% - エンディングクレジット"));
            // This line is written as Unicode escapes with the same formatting codes as the header
            // line, and it closes the table.
            player.m_213846_(Component.m_237113_("\u00a76\u00a7l\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550"));
        }
        // The held stack is handed back without change, and level.f_46443_ decides the flag passed
        // to m_19092_, just as it decided whether anything was sent.
        return InteractionResultHolder.m_19092_(player.m_21120_(hand), level.f_46443_);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // The hint is added to the list before super runs, so it comes ahead of any lines the
        // parent class appends.
        tooltip.add(Component.m_237113_("§7右クリックで確率一覧を表示"));
        super.m_7373_(stack, level, tooltip, flag);
    }
}
