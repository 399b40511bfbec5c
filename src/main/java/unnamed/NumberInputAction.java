/*
 * Parses the number typed into the HUD text box and checks it against the entry's bounds. It then
 * shows either a range message or a confirmation dialog whose callback is a SelectAction2 holding
 * the quantity.
 */
package unnamed;

final class NumberInputAction  implements Callback
{
    final OpenPageTask outer;
	private final Item2 entry;

	NumberInputAction(OpenPageTask outer, Item2 data)
	{
		super();
		this.outer = outer;
		entry = data;
	}

	public final void run2()
	{
		try 
		{
			int qtd = Integer.parseInt(MainCanvas.hud.box.getText());
			MainCanvas.hideLoading();
			// Both bounds are excluded: with minValue 0 and maxValue 10, only 1 to 9 pass.
			if(qtd < 0 || qtd<= entry.minValue || qtd >= entry.maxValue)
				MainCanvas.showMessageUnlessSuppressed(new StringBuffer(Strings.C("")).append(entry.minValue).append(Strings.C("")).append(entry.maxValue).toString());
			else
				MainCanvas.showDialog(new StringBuffer(Strings.C("")).append(entry.getInfo().name).append(Strings.C("")).append(qtd).append(Strings.C("")).toString(), new SelectAction2(this, qtd));
		}catch(Exception e){
			// Empty or non-numeric text makes parseInt throw and ends up here.
			MainCanvas.hideLoading();
			MainCanvas.showMessageUnlessSuppressed(Strings.C(""));
		}
	}
}
