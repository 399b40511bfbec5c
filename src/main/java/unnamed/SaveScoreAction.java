package unnamed;

import sms.AppMain;

final class SaveScoreAction implements Callback {
    private GameScreen2 session;
    private final int score;
    private final byte level;

    SaveScoreAction(GameScreen2 gameScreen, int n, byte n2) {
        this.session = gameScreen;
        this.score = n;
        this.level = n2;
    }

    // Record the score and player name; start a report thread when the HUD
    // labels contain either marker, then reset and log the result.
    @Override
    public final void run2() {
        String string = MainCanvas.hud.player.getName();
        this.session.messageBox.addLine(this.score, this.level, string);
        if (MainCanvas.hud.labels.contains(Strings.get("")) || MainCanvas.hud.labels.contains(Strings.get(""))) {
            ReportSenderThread.source = string;
            new ReportSenderThread(AppContext.current).start();
        }
        MainCanvas.resetState();
        System.out.println(AppMain.info.label + Strings.get("") + this.score + Strings.get("") + this.level + Strings.get("") + string + Strings.get(""));
    }
}
